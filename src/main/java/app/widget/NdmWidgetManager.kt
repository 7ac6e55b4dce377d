package app.widget

import kotlinx.serialization.json.Json
import widgets.BraleNixConfig

/**
 * Keeps track of the app's home-screen widgets: which widget ids exist for the savings watchlist
 * and what each of them is configured to show.
 */
interface NdmWidgetManager {

    /** The ids of the savings watchlist widgets; empty when there are none. */
    fun getSavingsWatchlistIds(): List<Int>

    /** Registers the savings watchlist widget [id]; an id already known changes nothing. */
    fun addSavingsWatchlistWidget(id: Int)

    /** Removes [widgetsToRemove] of [widgetType] from the registry, with their configurations. */
    fun removeWidgets(widgetType: BraleNixConfig, widgetsToRemove: Set<Int>)

    /** The configuration of widget [id], decoded from its JSON string; null when none is stored. */
    fun <T> getWidgetConfig(id: Int, configAsClass: (Json, String) -> T?): T?

    /** The same as [getSavingsWatchlistIds], under the names the widget providers use. */
    fun getWidgetIds(): List<Int> = getSavingsWatchlistIds()

    fun widgetIds(): List<Int> = getSavingsWatchlistIds()

    /** Called when the launcher deletes widgets. */
    fun onWidgetsDeleted(widgetType: BraleNixConfig, widgetIds: Set<Int>) = removeWidgets(widgetType, widgetIds)

    /** Called for every widget the launcher asks to update, so that its id is registered. */
    fun updateWidget(id: Int) = addSavingsWatchlistWidget(id)

    /** The same as [getWidgetConfig], for the watchlist widget's configuration. */
    fun <T> getWatchlistConfiguration(id: Int, configAsClass: (Json, String) -> T?): T? =
        getWidgetConfig(id, configAsClass)
}
