package app.widget2

import app.widget.prefs.WidgetDatastore
import kotlinx.serialization.json.Json
import widget.registry.WidgetRegistry

/**
 * A [WidgetDatastore] kept in memory: the widgets' configurations and registry last only as long
 * as this store (unlike app.widget.prefs.SharedPrefsWidgetStore, which writes them to the shared
 * preferences). Configurations are kept as the JSON strings the callers encode.
 */
class WidgetDataStore(private val json: Json = Json) : WidgetDatastore {

    private val configs = HashMap<Int, String?>()
    private var registry: WidgetRegistry? = null

    override fun <T> readConfig(id: Int, configAsClass: Json.(String) -> T?): T? =
        configs[id]?.let { json.configAsClass(it) }

    override fun saveConfig(id: Int, configAsString: Json.() -> String?) {
        configs[id] = json.configAsString()
    }

    override fun hasConfig(id: Int): Boolean = configs.containsKey(id)

    override fun deleteConfig(id: Int) {
        configs.remove(id)
    }

    override fun loadRegistry(): WidgetRegistry = registry ?: WidgetRegistry(LinkedHashMap())

    override fun saveRegistry(widgetRegistry: WidgetRegistry) {
        registry = widgetRegistry
    }
}
