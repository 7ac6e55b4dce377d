package app.text

/** Whether the whole of [text] matches the regular expression [pattern]. */
fun matchesPattern(pattern: String, text: CharSequence): Boolean = Regex(pattern).matches(text)
