package app.ui.callbacks4

import app.watchlist.model.Watchlists
import app.widget.savings.SavingsService

/**
 * Loads the user's watchlists. It is the watchlist widget's [SavingsService]: [handle] hands the
 * work to [fetchWatchlists].
 */
interface WatchlistRepository : SavingsService {

    suspend fun fetchWatchlists(): Watchlists

    override suspend fun handle(): Watchlists = fetchWatchlists()
}
