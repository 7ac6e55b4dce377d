package adapter

/**
 * One-line detail with an optional background resource.
 */
open class SingleDetail(
        private val text: String? = null,
        val textResId: Int = 0,
        val backgroundResId: Int = 0)
    : DetailItem {

    /** The heading's string resource; the same id as [textResId]. */
    val titleId: Int
        get() = textResId

    fun getText(): String {
        return text ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a KeyedSingleDetail never equals a SingleDetail with the same
        // fields.
        if (other?.javaClass != javaClass) return false

        other as SingleDetail

        if (text != other.text) return false
        if (textResId != other.textResId) return false
        if (backgroundResId != other.backgroundResId) return false

        return true
    }

    override fun hashCode(): Int {
        // All defaults give 0; text null, resource ids 1 and 2 give (31 + 2) × 31 = 1023.
        var result = text?.hashCode() ?: 0
        result = 31 * result + textResId
        result = 31 * result + backgroundResId
        // final factor for a further component that is always null
        result = 31 * result
        return result
    }
}
