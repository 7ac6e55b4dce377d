package app.ui.callbacks4

import Pr.f_2
import Pr.s_2
import Pr.t_2
import app.watchlist.model.Watchlists

interface WatchlistApi {
    /**
     * The path begins with the service prefix, which is supplied by the caller on each request.
     */
    @f_2("{prefix}/watchlists")
    suspend fun fetchWatchlists(
        @s_2(encoded = true, value = "prefix") prefix: String,
        @t_2("include_price_history") includePriceHistory: Boolean
    ): Watchlists
}
