package util

/** Joins of display strings. */
object Strings {

    /** [text] followed by [suffix]. */
    @JvmStatic
    fun append(text: String, suffix: String): String = text + suffix

    /** [first] followed by [second]. */
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
