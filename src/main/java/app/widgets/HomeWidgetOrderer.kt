package app.widgets

import app.common.coroutines.CoroutineAwaiter
import app.personalization.PersonalizationSettings

open class HomeWidgetOrderer(
    private val repository: HomeWidgetsRepository,
    private val itemCollapsed: List<String>
) {
    /**
     * Removes the given entries, renumbers the rest by their order and saves them.
     * Returns null when none of the entries was removed.
     */
    open suspend fun order(): PersonalizationSettings? {
        val response = CoroutineAwaiter.await(repository.service.getSettingsFlow()) as PersonalizationSettings
        val settingsEntries = response.result.widgetGroups.widgetElements.filterNot {
            it.id in itemCollapsed
        }
        // Equal sizes mean no entry matched itemCollapsed, so nothing is saved.
        return if (settingsEntries.size == response.result.widgetGroups.widgetElements.size) null
        else {
            val sortedEntries = settingsEntries.sortedWith(compareBy { it.order })
            // Orders become 0 to n-1 by ascending order, so entries with order 3, 7 and 5 get
            // order 0, 2 and 1.
            sortedEntries.forEachIndexed { index, settingsEntry ->
                settingsEntry.order = index
            }
            repository.replaceWidgetGroups(sortedEntries)
        }
    }
}
