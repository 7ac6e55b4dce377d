/*
 * Widget entries read from the mobile_home_view key and exposed without duplicates.
 */
package app.personalization

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

data class WidgetGroups(
    @SerializedName("mobile_home_view")
    private var _widgetElements: MutableList<SettingsEntry> = ArrayList()
) : ActionCallback {
    var widgetElements: List<SettingsEntry>
        set(value) {
            _widgetElements = value.toMutableList()
        }
        get() {
            // Returns a new list on each read, with equal entries dropped and the first occurrence
            // kept.
            return _widgetElements.distinct()
        }

    override fun perform() {
        // Iterates the raw list, so a duplicated entry is refreshed once per copy.
        _widgetElements.forEach(SettingsEntry::refresh)
    }
}
