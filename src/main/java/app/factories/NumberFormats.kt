/*
 * Builds locale-aware strings for amounts, units, percents and integers. Each call reads the
 * locale from the AppVariant in the global Koin context, creates a fresh NumberFormat through
 * defaultFormat and createFormat, sets the digits and rounding, then formats. The one-line format
 * and formatAmount overloads forward to formatWithUnit, formatWithSymbol or formatInteger.
 */
package app.factories

import org.koin.core.context.GlobalContext
import nb.common.config.AppVariant
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object NumberFormats {

    @JvmStatic
    fun formatInteger(number: Int): String {
        // The integer instance groups digits and shows no fraction, so 1234567 in English gives
        // "1,234,567".
        val format = NumberFormat.getIntegerInstance(currentLocale())
        return format.format(number.toLong())
    }

    @JvmStatic
    fun formatAmount(amount: BigDecimal, roundHalfUp: Boolean): String {
        return createFormat(2, 2, roundHalfUp).format(amount)
    }

    @JvmStatic
    fun formatWithUnit(fractionalDigits: Int, unit: String?, amount: BigDecimal): String {
        val format = createFormat(fractionalDigits, fractionalDigits, true)
        val result = format.format(amount)
        if (unit != null) {
            // Every character up to and including a space is trimmed, so a blank unit adds
            // nothing; 1234.5 with " EUR " in English gives "1,234.50", a non-breaking space and
            // "EUR".
            val strippedUnit = unit.trim { it <= ' ' }
            if (strippedUnit.isNotEmpty()) {
                return "$result\u00A0$strippedUnit"
            }
        }
        return result
    }

    @JvmStatic
    fun formatWithSymbol(symbol: String?, amount: BigDecimal): String {
        return formatWithUnit(2, symbol, amount)
    }

    /** The forms that callers use for [formatWithUnit], [formatWithSymbol] and [formatInteger]. */
    @JvmStatic
    fun format(fractionalDigits: Int, unit: String?, amount: BigDecimal): String = formatWithUnit(fractionalDigits, unit, amount)

    @JvmStatic
    fun format(symbol: String?, amount: BigDecimal): String = formatWithSymbol(symbol, amount)

    @JvmStatic
    fun format(number: Int): String = formatInteger(number)

    @JvmStatic
    fun formatAmount(fractionalDigits: Int, unit: String?, amount: BigDecimal): String = formatWithUnit(fractionalDigits, unit, amount)

    @JvmStatic
    fun formatAmount(symbol: String?, amount: BigDecimal): String = formatWithSymbol(symbol, amount)

    /**
     * [amount] as it is typed into an amount field: no grouping, the locale's decimal separator,
     * and [unit] after a space when given.
     */
    @JvmStatic
    fun formatEditableAmount(unit: String?, amount: BigDecimal): String {
        // toPlainString never uses exponent notation, and only the decimal point is swapped, so
        // 1234.50 under a German locale gives "1234,50" with no grouping.
        val text = amount.toPlainString().replace('.', decimalSeparator())
        return if (unit == null) text else "$text $unit"
    }

    @JvmStatic
    fun formatFraction(amount: BigDecimal, min: Int, max: Int): String {
        val format = createFormat(min, max, true)
        return format.format(amount)
    }

    @JvmStatic
    fun roundToCents(number: BigDecimal): BigDecimal {
        // Keeps exactly two decimals and rounds half away from zero: 2.345 becomes 2.35 and -2.345
        // becomes -2.35.
        return number.setScale(2, RoundingMode.HALF_UP)
    }

    fun formatRoundedDown(amount: BigDecimal): String {
        val format = createFormat(0, 0, true)
        format.roundingMode = RoundingMode.DOWN
        val formatted = format.format(amount)
        // Rounding DOWN truncates toward zero, so -0.7 can come out as "0"; for negative input the
        // locale's negative prefix is added when it is missing, which gives "-0".
        if (amount.signum() != -1) {
            return formatted
        }
        val decimalFormat = format as DecimalFormat
        return if (formatted.startsWith(decimalFormat.negativePrefix)) {
            formatted
        } else {
            "${decimalFormat.negativePrefix}$formatted"
        }
    }

    /**
     * Appends the percent "%" sign to the specified string.
     */
    fun appendPercentSign(percentage: String): String {
        // The non-breaking space keeps the percent sign on the same line as the number.
        return "$percentage\u00A0%"
    }

    fun formatPercent(percentage: BigDecimal): String {
        // The value is not multiplied by 100: 12.5 gives "12.50 %" with exactly two fraction
        // digits.
        val formatted = createFormat(2, 2, true).format(percentage)
        return appendPercentSign(formatted)
    }

    fun currentLocale(): Locale {
        val appVariant = GlobalContext.get().get<AppVariant>()
        val locale = appVariant.locale
        // Any English-language locale is reduced to Locale.ENGLISH, which drops its country; other
        // locales pass through unchanged.
        return if (locale.language == Locale.ENGLISH.language) Locale.ENGLISH else locale
    }

    fun decimalSeparator(): Char {
        val format = defaultFormat()
        return if (format is DecimalFormat) format.decimalFormatSymbols.decimalSeparator else '.'
    }

    fun minusSign(): Char {
        val format = defaultFormat()
        return if (format is DecimalFormat) format.decimalFormatSymbols.minusSign else '-'
    }

    fun createFormat(
        min: Int,
        max: Int,
        roundUp: Boolean
    ): NumberFormat {
        val format = defaultFormat()
        // The maximum is set first; setting a larger minimum then raises the maximum, so min wins
        // when it exceeds max.
        format.maximumFractionDigits = max
        format.minimumFractionDigits = min
        // With false the digits are truncated, so at two digits 1.239 gives 1.23 instead of 1.24.
        format.roundingMode = if (roundUp) RoundingMode.HALF_UP else RoundingMode.DOWN
        return format
    }

    fun defaultFormat(): NumberFormat {
        // Each call returns a new instance, so callers can change digits and rounding without
        // affecting other callers.
        return NumberFormat.getInstance(currentLocale())
    }

    fun groupingSeparatorRegex(): String {
        val format = defaultFormat()
        return if (format is DecimalFormat) {
            val groupingSeparator = format.decimalFormatSymbols.groupingSeparator
            // A dot is escaped because it matches any character in a regex; other separators are
            // returned as they are, and a format that is not a DecimalFormat yields an empty
            // string.
            if (groupingSeparator == '.') {
                "\\."
            } else {
                groupingSeparator.toString()
            }
        } else {
            ""
        }
    }
}
