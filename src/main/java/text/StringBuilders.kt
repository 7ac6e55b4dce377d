package text

/** Builds of log texts around a number. */
object StringBuilders {

    /** [builder] followed by [value] and [suffix], as a string. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Long, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** A builder holding [prefix], [value] and [suffix], for more to be appended. */
    @JvmStatic
    fun build(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
}
