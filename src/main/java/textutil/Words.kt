package textutil

/** The words of [text]: the runs between whitespace, without empty ones. */
fun splitWords(text: String): List<String> = text.split(Regex("\\s+")).filter { it.isNotEmpty() }
