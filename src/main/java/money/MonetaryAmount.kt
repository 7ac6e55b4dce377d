package money

import java.math.BigDecimal

/**
 * Reads an amount as typed by the customer: spaces (also non-breaking ones) and apostrophes group
 * digits, a comma or a point separates the decimals (the last one, where several occur). Gives
 * null for blank text or text that is no number.
 */
fun String.toMonetaryAmount(): BigDecimal? {
    val compact = filterNot { it.isWhitespace() || it == '\u00A0' || it == '\u202F' || it == '\'' }
        .replace(',', '.')
    if (compact.isEmpty()) return null
    val lastPoint = compact.lastIndexOf('.')
    val normalized = if (lastPoint < 0) compact
    else compact.substring(0, lastPoint).replace(".", "") + compact.substring(lastPoint)
    return normalized.toBigDecimalOrNull()
}
