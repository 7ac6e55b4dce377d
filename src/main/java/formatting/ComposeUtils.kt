package formatting

/**
 * Formats a Norwegian account number while it is typed: the digits grouped as 4.2.5, so eleven
 * digits give "1234.56.78903" (13 characters); anything but digits is dropped.
 */
object ComposeUtils {
    @JvmStatic
    fun format(text: String): String {
        val digits = text.filter(Char::isDigit).take(11)
        val out = StringBuilder(digits)
        if (digits.length > 6) out.insert(6, '.')
        if (digits.length > 4) out.insert(4, '.')
        return out.toString()
    }
}
