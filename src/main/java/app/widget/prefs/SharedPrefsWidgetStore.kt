/*
 * Stores per-widget configuration strings and one widget registry in SharedPreferences, using a
 * shared Json instance for encoding and decoding. Each widget's config is kept under a fixed
 * prefix plus its numeric id, so each id maps to exactly one entry. The registry is stored as a
 * single JSON string.
 */
package app.widget.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.serialization.json.Json
import widget.registry.WidgetRegistry

class SharedPrefsWidgetStore(
    private val preferences: SharedPreferences,
    private val json: Json
) : WidgetDatastore {

    /**
     * The caller's decoder runs with json as its receiver, so it can call Json decoding functions
     * directly on the stored string.
     */
    override fun <T> readConfig(id: Int, configAsClass: Json.(String) -> T?): T? =
        preferences.getString(WIDGET_CONFIG_KEY + id, "")?.let { string ->
            with(json) {
                configAsClass(string)
            }
        }

    /**
     * The encoder lambda also gets json as its receiver, and its result is written under the same
     * per-id key that readConfig, hasConfig and deleteConfig use.
     */
    override fun saveConfig(id: Int, configAsString: Json.() -> String?) {
        preferences.edit {
            putString(WIDGET_CONFIG_KEY + id, configAsString(json))
        }
    }

    override fun hasConfig(id: Int): Boolean = preferences.contains(WIDGET_CONFIG_KEY + id)

    override fun deleteConfig(id: Int) {
        preferences.edit {
            remove(WIDGET_CONFIG_KEY + id)
        }
    }

    /**
     * A missing key and a null stored string both produce an empty registry, so callers never
     * receive null.
     */
    override fun loadRegistry(): WidgetRegistry =
        if (preferences.contains(WIDGET_REGISTRY_KEY)) {
            preferences.getString(WIDGET_REGISTRY_KEY, "")?.let {
                json.decodeFromString(WidgetRegistry.serializer(), it)
            } ?: WidgetRegistry(LinkedHashMap())
        } else {
            WidgetRegistry(LinkedHashMap())
        }

    override fun saveRegistry(widgetRegistry: WidgetRegistry) {
        preferences.edit {
            putString(WIDGET_REGISTRY_KEY, json.encodeToString(WidgetRegistry.serializer(), widgetRegistry))
        }
    }

    companion object {
        const val WIDGET_CONFIG_KEY = "widget_preference_"
        const val WIDGET_REGISTRY_KEY = "widget_registry"
    }
}
