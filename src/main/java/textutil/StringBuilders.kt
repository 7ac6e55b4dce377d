package textutil

/** Builders started from a text, for more to be appended. */
object StringBuilders {
    /** A builder holding [first] followed by [second]. */
    @JvmStatic
    fun of(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
}
