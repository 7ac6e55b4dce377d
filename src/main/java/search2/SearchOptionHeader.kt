/*
 * A header row among search options. It passes a fixed icon of -1, no tint and an empty view id to
 * BaseSearchOption, so only the title varies between headers.
 */
package search2

import app.flow2.BaseSearchOption

class SearchOptionHeader(override var title: String) : BaseSearchOption(title, -1, false, "") {
    override val iconResId: Int = -1
    override val tintIcon: Boolean = false

    /**
     * tintIcon is left out here but used in hashCode; it is false for every header, so equal
     * headers still hash alike.
     */
    override fun equals(other: Any?): Boolean {
        // iconResId is fixed at -1 for every header, so two headers are equal exactly when their
        // titles match.
        if (this === other) return true
        if (other !is SearchOptionHeader) return false

        if (title != other.title) return false
        if (iconResId != other.iconResId) return false

        return true
    }

    /**
     * Example for title "A": 65*31 + -1 = 2014, then 2014*31 + 1237 (the hash of false) = 63671.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconResId
        result = 31 * result + tintIcon.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder("SearchOptionHeader(")
        builder.append("title=")
        builder.append(this.title)
        builder.append(", iconResId=")
        builder.append(this.iconResId)
        builder.append(", tintIcon=")
        builder.append(this.tintIcon)
        builder.append(')')
        return builder.toString()
    }
}
