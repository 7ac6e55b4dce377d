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
        val response = CoroutineAwaiter.await(repository.service.getSettingsFlow())
        val settingsEntries = response.result.content.entries.filterNot {
            it.id in itemCollapsed
        }
        // Equal sizes mean no entry matched itemCollapsed, so nothing is saved.
        return if (settingsEntries.size == response.result.content.entries.size) null
        else {
            val sortedEntries = settingsEntries.sortedWith(compareBy { it.order })
            // Indices become 0 to n-1 by ascending order, so entries with order 3, 7 and 5 get
            // index 0, 2 and 1.
            sortedEntries.forEachIndexed { index, settingsEntry ->
                settingsEntry.index = index
            }
            repository.replaceWidgetGroups(sortedEntries)
        }
    }
}
