package app.base

import app.watchlist.model.Watchlist
import app.widget.watchlist.WatchlistItem

/** Maps a watchlist to the rows that the watchlist widget shows, one per instrument in order. */
object InstrumentMapper {

    /** The widget rows of [watchlist]'s instruments. */
    @JvmStatic
    fun toWatchlistItems(watchlist: Watchlist): List<WatchlistItem> =
        watchlist.instruments.map { WatchlistItem(it) }

    /** The same as [toWatchlistItems]. */
    @JvmStatic
    fun map(watchlist: Watchlist): List<WatchlistItem> = toWatchlistItems(watchlist)
}

/** The widget rows of this watchlist's instruments: see [InstrumentMapper.toWatchlistItems]. */
fun Watchlist.toWatchlistItems(): List<WatchlistItem> = InstrumentMapper.toWatchlistItems(this)
