package app.text

/** Message building for thrown exceptions. */
object Concat {

    /** [prefix] followed by [value], e.g. "Unknown segment: 7". */
    @JvmStatic
    fun prefixed(value: Any?, prefix: String): String = prefix + value
}
