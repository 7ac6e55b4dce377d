package app.text

/** String joining for callers that build a text from several parts. */
object Strings {

    /** The parts one after the other; a null part is written as "null", as with `+`. */
    @JvmStatic
    fun concat(vararg parts: String?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
