package text

/** True when the whole of [input] matches the regular expression [pattern]. */
fun regexMatches(pattern: String, input: CharSequence): Boolean = Regex(pattern).matches(input)

/** This text followed by [suffix]. */
fun String.withSuffix(suffix: String): String = this + suffix
