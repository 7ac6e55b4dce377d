/*
 * Unpacks a server exchange rate response into a stream of its individual rates.
 */
package app.card.rates

import F8.i_2
import I8.g_2
import exchangerate.ExchangeRate
import exchangerate.ExchangeRateResponse

object RatesMapper : g_2<ExchangeRateResponse, i_2<ExchangeRate>> {
    override fun apply_2(p: ExchangeRateResponse): i_2<ExchangeRate> = i_2.p(p.getExchangeRateList())
}
