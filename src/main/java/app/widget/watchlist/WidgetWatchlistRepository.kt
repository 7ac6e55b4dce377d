/*
 * Keeps the watchlists fetched from the savings service in memory and resolves which one a widget
 * shows. loadItems replaces the list. findItem then matches the id in the widget's stored
 * configuration against it, so it returns null until loadItems has run.
 */
package app.widget.watchlist

import app.watchlist.model.Watchlist
import app.widget.prefs.WidgetDatastore
import app.widget.savings.SavingsService
import watchlist.widget.WatchlistWidgetConfiguration

class WidgetWatchlistRepository(
    private val savingsService: SavingsService,
    private val widgetDatastore: WidgetDatastore,
    private val graphBitmapRepository: GraphBitmapRepository
) {
    /**
     * getItems hands out this same list, so a later loadItems changes what earlier callers hold.
     */
    private val items = mutableListOf<Watchlist>()

    /** The watchlists of the last [loadItems] call. */
    fun getItems(): List<Watchlist> = items

    fun getWidgetDatastore(): WidgetDatastore = widgetDatastore

    /** Where the watchlists' graph images are cached for the widgets. */
    val watchlistCache: GraphBitmapRepository
        get() = graphBitmapRepository

    suspend fun loadItems(): List<Watchlist> {
        items.clear()
        val watchlists = savingsService.handle().watchlists
        items.addAll(watchlists)
        return watchlists
    }

    fun findItem(glanceId: Int): Watchlist? {
        val config = widgetDatastore.load(glanceId) { json, value ->
            json.decodeFromString(WatchlistWidgetConfiguration.serializer(), value)
        } as WatchlistWidgetConfiguration?
        return items.firstOrNull {
            it.id == config?.selectedWatchlistId
        }
    }
}
