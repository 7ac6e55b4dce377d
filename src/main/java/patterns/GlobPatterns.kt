package patterns

/**
 * The regular expression matching what the glob [pattern] matches: `*` stands for any run of
 * characters, `?` for one character, and every other character for itself.
 */
fun globToRegex(pattern: String): String {
    val regex = StringBuilder()
    val literal = StringBuilder()
    fun flush() {
        if (literal.isNotEmpty()) {
            regex.append(Regex.escape(literal.toString()))
            literal.setLength(0)
        }
    }
    for (c in pattern) {
        when (c) {
            '*' -> { flush(); regex.append(".*") }
            '?' -> { flush(); regex.append('.') }
            else -> literal.append(c)
        }
    }
    flush()
    return regex.toString()
}
