/*
 * Puts the selected items at the front of the router's view items and drops older entries sharing
 * their viewIds.
 */
package app.navigation4

import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.update

internal class RemoveSelectedItems(private val owner: NavigationRouter) {
    suspend operator fun invoke(selectedItems: List<BaseSearchOption>) {
        val selectedItemIds = selectedItems.map { it.viewId }
        owner.viewItems.update { prev ->
            selectedItems + prev.filterNot { selectedItemIds.contains(it.viewId) }
        }
    }
}
