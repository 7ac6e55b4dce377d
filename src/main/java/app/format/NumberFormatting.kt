package app.format

/**
 * Card and account numbers as the card screens compare and show them.
 */
object NumberFormatting {

    /** The number without its spaces and other whitespace, so two spellings of one number match. */
    @JvmStatic
    fun format(number: String): String = number.filterNot { it.isWhitespace() }
}
