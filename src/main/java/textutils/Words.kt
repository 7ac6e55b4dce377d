package textutils

/** The words of this text: the runs between whitespace, without empty ones. */
fun String.splitWords(): List<String> = split(Regex("\\s+")).filter { it.isNotEmpty() }
