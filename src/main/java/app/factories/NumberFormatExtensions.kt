package app.factories

import java.math.BigDecimal

/*
 * The number formats of NumberFormats as extensions of the formatted number.
 */

/** Formats this amount with [roundDecimals] digits, followed by [unit] when it is not blank. */
fun BigDecimal.formatWithUnit(roundDecimals: Int = 2, unit: String? = null): String =
    NumberFormats.formatWithUnit(roundDecimals, unit, this)

/** Formats this amount with two digits, followed by [symbol] when it is not blank. */
fun BigDecimal.formatWithSymbol(symbol: String? = null): String =
    NumberFormats.formatWithSymbol(symbol, this)

/** Formats this amount with two digits, rounded half up. */
fun BigDecimal.formatAmount(): String = NumberFormats.formatAmount(this, true)

/** Formats this number with two digits and a trailing percent sign. */
fun BigDecimal.formatPercent(): String = NumberFormats.formatPercent(this)

/** Formats this whole number with the locale's grouping. */
fun Int.formatInteger(): String = NumberFormats.formatInteger(this)

/**
 * Formats this amount with two digits; unless [isSigned], the sign is left out and the absolute
 * value is formatted.
 */
fun BigDecimal.formatDecimal(isSigned: Boolean): String =
    NumberFormats.formatWithUnit(2, null, if (isSigned) this else abs())
