/*
 * Builds a rate entry from a server exchange rate, keeping only its date part.
 */
package app.card.rates

import I8.g_2
import app.currency.Currency2
import exchangerate.ExchangeRate

object RateToSnapshotMapper : g_2<ExchangeRate, Currency2> {
    override fun apply_2(rate: ExchangeRate) = Currency2(
        rate.exchangeCurrencyCode,
        rate.rate,
        rate.dateTime.toLocalDate()
    )
}
