package app.ui.util

import java.math.BigDecimal

/**
 * The amount text as the user edits it: grouping separators and any other characters are
 * dropped, leaving digits, a leading minus and the decimal separators. "1 234,50" becomes
 * "1234,50".
 */
fun String.sanitizeDecimal(): String =
    filterIndexed { index, c -> c.isDigit() || c == '.' || c == ',' || (c == '-' && index == 0) }

/**
 * Parses amount text with any grouping separators and either '.' or ',' as the decimal
 * separator: "1 234,50" gives 1234.50.
 * @throws NumberFormatException when no number remains.
 */
fun String.parseDecimal(): BigDecimal =
    BigDecimal(sanitizeDecimal().replace(',', '.'))
