/*
 * Holds the instrument fields the watchlist widget shows: id, name, daily change percentage, flag
 * code and price history. A constructor copies each of them from an InstrumentV2.
 */
package app.widget.watchlist

import app.savings.history.InstrumentV2
import app.savings.history.PriceHistory
import java.math.BigDecimal

data class WatchlistItem(
    val instrumentId: String,
    val instrumentName: String,
    val dailyChangePct: BigDecimal?,
    val flagCode: String?,
    val priceHistory: List<PriceHistory>?,
) {
    constructor(instrument: InstrumentV2) : this(
        instrumentId = instrument.id,
        instrumentName = instrument.name,
        dailyChangePct = instrument.todaysChangePct,
        flagCode = instrument.flagCode,
        priceHistory = instrument.priceHistory,
    )
}
