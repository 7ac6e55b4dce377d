/*
 * Writes widget entries back to the settings source: one REPLACE request carries the entries, and
 * the reply is awaited and cast to PersonalizationSettings.
 */
package app.widgets

import app.personalization.PersonalizationSettings
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.common.coroutines.CoroutineAwaiter
import nb.common.networking.rest.RestRequest

class HomeWidgetsRepository(
    val service: PersonalizationSettingsSource
) {
    /**
     * Replaces the entries of the mobile_home_view widget group with the given ones.
     */
    suspend fun replaceWidgetGroups(settingEntries: List<SettingsEntry>): PersonalizationSettings {
        // The template resolves to /widget_groups/mobile_home_view, and the request list holds one
        // element.
        val request = listOf(
            RestRequest(
                RestRequest.Action.REPLACE,
                "/widget_groups${"/mobile_home_view"}",
                settingEntries
            ))
        return CoroutineAwaiter.await(service.fetchSettings(request)) as PersonalizationSettings
    }
}
