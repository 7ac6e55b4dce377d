/*
 * A search option that starts a chat. It always tints its icon, uses the contact drawable as the
 * default icon, and passes title, icon, tint and view id up to BaseSearchOption. Equality and
 * hashing cover all four values.
 */
package search2

import androidx.annotation.DrawableRes
import app.flow2.BaseSearchOption
import nb.features.authentication.R

/**
 * Only the first parameter has a default, so a caller that leaves out the icon must pass title and
 * viewId by name.
 */
class StartChatOption(
    @DrawableRes override val iconResId: Int = R.drawable.contact,
    override var title: String,
    override val viewId: String
) :
    BaseSearchOption(title, iconResId, true, viewId) {

    /**
     * The form the search and assistant providers call: [defaultsMask] is the default-argument
     * mask those calls were compiled with; an [iconResId] of 0 takes the default icon.
     */
    constructor(@DrawableRes iconResId: Int, defaultsMask: Int, title: String, viewId: String) :
        this(if (iconResId == 0) R.drawable.contact else iconResId, title, viewId)

    /**
     * This is true here and in the value passed to the base class, so it never differs between
     * instances.
     */
    override val tintIcon: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartChatOption) return false

        if (title != other.title) return false
        if (iconResId != other.iconResId) return false
        if (tintIcon != other.tintIcon) return false
        if (viewId != other.viewId) return false

        return true
    }

    /**
     * Each of the four values feeds the 31-multiplier chain in the same order that equals checks
     * them.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconResId
        result = 31 * result + tintIcon.hashCode()
        result = 31 * result + viewId.hashCode()
        return result
    }

    override fun toString() =
        StringBuilder("StartChatOption(")
            .append("title=")
            .append(title)
            .append(", iconResId=")
            .append(iconResId)
            .append(", tintIcon=")
            .append(tintIcon)
            .append(", viewId=")
            .append(this.viewId)
            .append(')')
            .toString()
}
