package app.factories

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

/**
 * Formats this **BigDecimal** into a currency like amount.
 *
 * @param symbol If not NULL, this text is appended after the formatted number.
 *
 * @return A non empty String.
 */
fun BigDecimal.formatWithSymbolOrDefault(symbol: String? = null): String {
    return NumberFormats.formatWithUnit(2, symbol, this)
}

/**
 * Formats this **BigDecimal** into a currency like amount.
 *
 * @param symbol If not NULL, this text is appended after the formatted number.
 * @param defaultText If [BigDecimal] is NULL, this text is returned.
 *
 * @return A non empty String.
 */
fun BigDecimal?.formatOrDefault(symbol: String? = null, defaultText: String = "-"): String {
    // Null returns defaultText unchanged.
    return this?.let { NumberFormats.formatWithUnit(2, symbol, it) } ?: defaultText
}

/**
 * Formats the fraction of this number without leading zero or number grouping.
 *
 * @param fractionalDigits The fractional digits.
 */
fun BigDecimal.formatFractionOnly(fractionalDigits: Int): String {
    val format = NumberFormats.createFormat(fractionalDigits, fractionalDigits, false)
    // With no integer digits, 12.345 at two digits gives ".34" with the locale's separator.
    format.maximumIntegerDigits = 0
    // The absolute value keeps any minus sign out of the result.
    return format.format(abs())
}

/**
 * Formats the specified [Float] number without any fractional digits
 * and adds a percent sign.
 *
 * @return A String, which is never empty.
 */
fun formatFloatAsPercent(percentage: Float): String {
    val format = NumberFormats.defaultFormat()
    format.maximumFractionDigits = 0
    format.minimumFractionDigits = 0
    format.roundingMode = RoundingMode.HALF_UP
    // HALF_UP rounds 12.5 to 13.
    val formatted = format.format(percentage.toDouble())
    return NumberFormats.appendPercentSign(formatted)
}

/**
 * Formats this number as a percent value from least position of two fraction
 * digits and up to two with a trailing percent sign. If [this] number is null,
 * 'a dash' is returned.
 */
fun BigDecimal?.formatPercentOrDash(): String {
    return this?.let { NumberFormats.formatPercent(it) } ?: "-"
}

/**
 * Returns the number of displayed fractional digits whereas trailing
 * zeros are ignored. This value returned is always greater or equal
 * to zero.
 */
fun BigDecimal.decimalPlaces(): Int {

    val withoutZeros = when (signum()) {
        // Zero is given scale 0 directly, so 0.00 yields 0.
        0 -> BigDecimal(BigInteger.ZERO, 0)
        else -> stripTrailingZeros()
    }
    // Stripping can give a negative scale, for example 1200 becomes 1.2E+3 with scale -2, so it is
    // clamped to 0.
    return withoutZeros.scale().coerceAtLeast(0)
}
