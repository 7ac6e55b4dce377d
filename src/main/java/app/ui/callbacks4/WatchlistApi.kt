/*
 * Retrofit endpoint that fetches watchlists under a caller-supplied path prefix, inserted
 * unencoded so slashes stay path separators.
 */
package app.ui.callbacks4

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.watchlist.model.Watchlists

interface WatchlistApi {
    @GET("{prefix}/watchlists")
    suspend fun fetchWatchlists(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Query("include_price_history") includePriceHistory: Boolean
    ): Watchlists
}
