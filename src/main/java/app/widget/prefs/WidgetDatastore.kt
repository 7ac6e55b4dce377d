package app.widget.prefs

import kotlinx.serialization.json.Json
import widget.registry.WidgetRegistry

/**
 * Stores the home-screen widgets: the registry of widget ids by kind, and one serialized
 * configuration per widget id.
 */
interface WidgetDatastore {

    /** The stored configuration of widget [id], decoded by [configAsClass]; null when none is stored. */
    fun <T> readConfig(id: Int, configAsClass: Json.(String) -> T?): T?

    /** Stores the configuration [configAsString] encodes for widget [id]. */
    fun saveConfig(id: Int, configAsString: Json.() -> String?)

    fun hasConfig(id: Int): Boolean

    fun deleteConfig(id: Int)

    /** The registry of widget ids by kind; an empty one when nothing is stored. */
    fun loadRegistry(): WidgetRegistry

    fun saveRegistry(widgetRegistry: WidgetRegistry)

    /** Stores the configuration [encode] gives for widget [id]. */
    fun setWidgetItem(id: Int, encode: (Json) -> String?) = saveConfig(id) { encode(this) }

    /** Whether widget [id] has a stored configuration. */
    fun hasWidget(id: Int): Boolean = hasConfig(id)

    /** Drops the stored configuration of a removed widget. */
    fun removeWidget(id: Int) = deleteConfig(id)

    /** The stored configuration of widget [id], decoded from its JSON string by [decode]. */
    fun <T> load(id: Int, decode: (Json, String) -> T?): T? = readConfig(id) { decode(this, it) }

    /** The same as [load], under the name the widget repository uses. */
    fun <T> loadWidgetConfig(id: Int, decode: (Json, String) -> T?): T? = load(id, decode)
}
