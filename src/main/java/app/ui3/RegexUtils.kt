package app.ui3

/**
 * Regular expression replacements with the pattern first, as the callers write them.
 */
object RegexUtils {

    /** Replaces every match of [pattern] in [input] with [replacement]. */
    @JvmStatic
    fun replace(pattern: String, input: CharSequence, replacement: String): String =
        Regex(pattern).replace(input, replacement)

    /** Same as [replace]: every match is replaced. */
    @JvmStatic
    fun replaceAll(pattern: String, input: CharSequence, replacement: String): String =
        replace(pattern, input, replacement)

    /** Whether all of [input] matches [pattern]. */
    @JvmStatic
    fun matches(pattern: String, input: CharSequence): Boolean = Regex(pattern).matches(input)
}
