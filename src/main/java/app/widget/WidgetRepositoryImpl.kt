/*
 * Keeps the widget ids of each widget type in a registry that is read from WidgetDatastore and
 * written back to it. Each change loads the registry, edits its map in place and saves the whole
 * registry.
 */
package app.widget

import app.widget.prefs.WidgetDatastore
import kotlinx.serialization.json.Json
import widgets.BraleNixConfig

class WidgetRepositoryImpl(private val datastore: WidgetDatastore) : NdmWidgetManager {

    override fun getSavingsWatchlistIds(): List<Int> {
        // A widget type with no entry gives an empty list.
        return datastore.loadRegistry().widgets[BraleNixConfig.SAVINGS_WATCHLIST]?.toList() ?: emptyList()
    }

    override fun addSavingsWatchlistWidget(id: Int) {
        val registry = datastore.loadRegistry()
        val widgets = registry.widgets
        // getOrDefault does not insert the new set, so it is put back below. Adding an id that is
        // already present leaves the set unchanged.
        val ids = widgets.getOrDefault(BraleNixConfig.SAVINGS_WATCHLIST, LinkedHashSet())
        ids.add(id)
        widgets[BraleNixConfig.SAVINGS_WATCHLIST] = ids

        datastore.saveRegistry(registry)
    }

    override fun removeWidgets(widgetType: BraleNixConfig, widgetsToRemove: Set<Int>) {
        val registry = datastore.loadRegistry()
        val widgets = registry.widgets
        val ids = widgets[widgetType] ?: LinkedHashSet()
        ids.removeAll(widgetsToRemove)
        widgets[widgetType] = ids
        datastore.saveRegistry(registry)

        // Per-widget data is removed only after the registry has been saved without those ids.
        widgetsToRemove.forEach { widgetId -> datastore.removeWidget(widgetId) }
    }

    override fun <T> getWidgetConfig(
        id: Int,
        configAsClass: (Json, String) -> T?
    ): T? {
        return datastore.loadWidgetConfig(id, configAsClass)
    }

}
