/*
 * Turns a parsed rate list into a single-item stream of its exchange rates.
 */
package app.card.rates

import F8.i_2
import I8.g_2
import app.currency.Currency2
import app.currency.ExchangeRateList

object CurrencySnapshotsMapper : g_2<ExchangeRateList, i_2<List<Currency2>>> {
    override fun apply_2(p: ExchangeRateList): i_2<List<Currency2>> = i_2.q(p.exchangeRates)
}
