package strings

/** Labels with an extra word after them. */
object Labels {
    /** [label] followed by [suffix], a space between; just [suffix] when there is no label. */
    @JvmStatic
    fun withSuffix(label: String?, suffix: String): String =
        if (label.isNullOrEmpty()) suffix else "$label $suffix"
}
