package app.factories

import java.math.BigDecimal
import java.text.NumberFormat

/*
 * The number formats of NumberFormats as top-level functions, for the callers that import them
 * one by one.
 */

/** Formats [amount] with [fractionalDigits] digits, followed by [unit] when it is not blank. */
fun formatWithUnit(fractionalDigits: Int = 2, unit: String? = null, amount: BigDecimal): String =
    NumberFormats.formatWithUnit(fractionalDigits, unit, amount)

/** Formats [amount] with two digits, followed by [symbol] when it is not blank. */
fun formatWithSymbol(symbol: String?, amount: BigDecimal): String =
    NumberFormats.formatWithSymbol(symbol, amount)

/** Formats [percentage] with two digits and a trailing percent sign. */
fun formatPercent(percentage: BigDecimal): String = NumberFormats.formatPercent(percentage)

/** Formats [percentage] as [formatPercent] does, or gives a dash when it is null. */
fun formatPercentOrDash(percentage: BigDecimal?): String = percentage.formatPercentOrDash()

/** Appends the percent sign to an already formatted number. */
fun formatPercentText(formatted: String): String = NumberFormats.appendPercentSign(formatted)

/** Formats the whole part of [amount], truncated toward zero. */
fun formatRoundedDown(amount: BigDecimal): String = NumberFormats.formatRoundedDown(amount)

/**
 * Formats a quantity of units with as many fraction digits as it has (trailing zeros left out);
 * [roundUp] false truncates instead of rounding half up.
 */
fun formatQuantity(quantity: BigDecimal, roundUp: Boolean): String {
    val digits = quantity.decimalPlaces()
    return NumberFormats.createFormat(0, digits, roundUp).format(quantity)
}

/** A new number format of the app's locale, free for the caller to change. */
fun newNumberFormat(): NumberFormat = NumberFormats.defaultFormat()
