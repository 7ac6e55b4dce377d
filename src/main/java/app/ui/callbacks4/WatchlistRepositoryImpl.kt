/*
 * Fulfils the repository contract by calling the watchlist API with a prefix resolved once at
 * construction, and always asks for price history.
 */
package app.ui.callbacks4

import app.common.features.ServiceType
import app.watchlist.model.Watchlists

class WatchlistRepositoryImpl(
    private val savingsApi: WatchlistApi
) : WatchlistRepository {

    private val prefix: String = ServiceType.toValue(ServiceType.SAVINGS_V2)

    override suspend fun fetchWatchlists(): Watchlists {
        return savingsApi.fetchWatchlists(
            prefix = prefix,
            includePriceHistory = true
        )
    }
}
