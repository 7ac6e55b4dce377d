package app.factories

import java.math.BigDecimal

/**
 * Amounts as the account screens show them: the number in the app's locale with the currency
 * (or another unit) after it. A missing amount gives an empty text.
 */
object AmountFormats {

    /** [amount] with [fractionalDigits] decimals and [currency] after it. */
    @JvmStatic
    fun formatAmount(fractionalDigits: Int, currency: String?, amount: BigDecimal?): String =
        if (amount == null) "" else NumberFormats.formatWithUnit(fractionalDigits, currency, amount)

    /**
     * [amount] with as many decimals as it has, up to [maxFractionDigits] (none for a whole
     * amount), followed by [unit], or by [currency] when no unit is given.
     */
    @JvmStatic
    fun formatWithUnit(amount: BigDecimal?, currency: String?, unit: String?, maxFractionDigits: Int): CharSequence {
        if (amount == null) return ""
        val number = NumberFormats.formatFraction(amount, 0, maxFractionDigits)
        val suffix = (unit ?: currency)?.trim()
        return if (suffix.isNullOrEmpty()) number else "$number\u00A0$suffix"
    }
}
