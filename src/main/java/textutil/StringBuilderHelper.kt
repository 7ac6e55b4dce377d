package textutil

/** The end of a toString: a builder's text, one value and a closing suffix. */
object StringBuilderHelper {
    /** [builder] followed by [value] and [suffix], as a string. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
