package app.welleza.groundsofdispute

import java.math.BigDecimal

/**
 * Represents a monetary amount and its currency.
 *
 * @property amount Amount part.
 * @property currency Currency part.
 */
data class AmountAndCurrency(val amount: BigDecimal? = null,
                             val currency: String? = null) {

    /**
     * Parses string input like `"100|USD"` into [AmountAndCurrency].
     */
    object AmountAndCurrencyParser {

        /**
         * Parses string input like `"<amount>|<currencyCode>"` into [AmountAndCurrency].
         *
         * If input is null or missing separator, returns empty values.
         */
        fun parse(s: String?): AmountAndCurrency {
            if (s != null && s.contains("|")) {
                // Splitting keeps empty parts, so "|EUR" gives an empty amount. With several
                // separators only the first and last parts count: "1|x|USD" gives 1 and "USD".
                val parts = s.split("|")
                // Only the exact text "null" maps to null. Any other non-numeric amount makes
                // BigDecimal throw NumberFormatException.
                val amount = parts.first().let { if (it == "null") null else it.trim() }?.takeIf { it.isNotEmpty() }?.let { BigDecimal(it) }
                val currency = parts.last().let { if (it == "null") null else it.trim() }?.takeIf { it.isNotBlank() }
                return AmountAndCurrency(amount, currency)
            }
            // Null input or input with no separator yields both fields null.
            return AmountAndCurrency(null, null)
        }
    }
}
