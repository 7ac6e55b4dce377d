/*
 * Holds a detail's primary and secondary text, each given as a string or a resource id, plus an
 * optional content description. Equality is by value over all five fields.
 */
package adapter

open class PresentedDetail(
        private val text: String? = null,
        val textResId: Int = 0,
        private val secondaryText: Any? = null,
        val secondaryTextResId: Int = 0,
        val contentDescription: String? = null)
    : DetailItem {

    fun getText(): String {
        return text ?: ""
    }

    fun getSecondaryText(): String {
        // Any value becomes text through toString, so 42 gives "42"; null gives empty text.
        return secondaryText?.toString() ?: ""
    }


    /**
     * Passing two Ints selects the (Int, Int) constructor, because Kotlin prefers the more
     * specific parameter type.
     */
    constructor(textResId: Int, secondaryText: Any?)
            : this(null, textResId, secondaryText)

    constructor(textResId: Int, secondaryTextResId: Int)
            : this(null, textResId, null, secondaryTextResId)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because javaClass is compared, a subclass instance never equals a base instance that has
        // the same fields.
        if (javaClass != other?.javaClass) return false

        other as PresentedDetail

        if (text != other.text) return false
        if (textResId != other.textResId) return false
        if (secondaryText != other.secondaryText) return false
        if (secondaryTextResId != other.secondaryTextResId) return false
        if (contentDescription != other.contentDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + textResId
        result = 31 * result + (secondaryText?.hashCode() ?: 0)
        result = 31 * result + secondaryTextResId
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        return result
    }
}
