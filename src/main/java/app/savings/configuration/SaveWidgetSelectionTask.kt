/*
 * Saves the watchlist picked for a widget. It adds the widget id to the registry under the savings
 * watchlist key, binds the widget to the chosen item, refreshes the cache from the repository and
 * then runs the completion action.
 */
package app.savings.configuration

import widgets.BraleNixConfig
import app.widget.watchlist.InstrumentLookupFunction

class SaveWidgetSelectionTask(
    private val viewModel: WatchlistViewModel,
    private val widgetId: Int,
    private val selectedId: String,
    private val onFullyAdded: OnFullyAddedAction
) {

    suspend operator fun invoke() = with(viewModel.watchlistRepository) {
        with(getWidgetDatastore()) {
            loadRegistry().apply {
                val widgetIds = widgets
                    .getOrDefault(BraleNixConfig.SAVINGS_WATCHLIST, emptySet())
                    .toMutableSet()
                // This is a set, so adding a widget id that is already there keeps a single copy.
                widgetIds.add(widgetId)
                widgets.put(BraleNixConfig.SAVINGS_WATCHLIST, widgetIds)
            }.also {
                saveRegistry(it)
            }
            setWidgetItem(widgetId, InstrumentLookupFunction.withId(selectedId))
        }
        watchlistCache.store(getItems())
        onFullyAdded()
    }
}
