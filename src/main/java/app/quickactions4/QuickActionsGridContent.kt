/*
 * Fills a lazy grid with one button per quick action, in list order, and adds an edit button after
 * them when showEditButton is set.
 */
package app.quickactions4

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.quickactions.QuickAction

internal class QuickActionsGridContent(
    private val items: List<QuickAction>,
    private val showEditButton: Boolean,
    private val onItemClick: (QuickAction) -> Unit,
    private val onEditClick: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        grid.items(items) { quickAction ->
            QuickActionButton(quickAction = quickAction, onQuickActionClicked = onItemClick)
        }

        if (showEditButton) {
            // maxLineSpan makes the edit button take a whole row, so it starts on its own line
            // below the actions.
            grid.item(span = { GridItemSpan(maxLineSpan) }) {
                EditButtonItem(onEditClick)
            }
        }
    }
}
