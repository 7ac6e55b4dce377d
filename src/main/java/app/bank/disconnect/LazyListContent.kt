package app.bank.disconnect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import summary.ConnectionsCardView

/**
 * Content of the connections list: a title item followed by one item per connection.
 *
 * @property items Connections that are listed
 * @property onItemClick Called when a connection is clicked
 * @property expanded Passed on to every list item
 */
class LazyListContent(
    private val items: List<ConnectionsCardView>,
    private val onItemClick: (ConnectionsCardView) -> Unit,
    private val expanded: Boolean,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.apply {
            // The title always comes first, so every connection sits one position after its index
            // in items.
            item(content = ComposableHolder.deleteConnectionItem)
            // top and bottom mark the first and last connection, and with a single item both are
            // true. index is one-based, so the third connection gets 3.
            itemsIndexed(items) { i, item ->
                ConnectionsListItemWrapper(
                    item = item,
                    expanded = expanded,
                    modifier = Modifier
                        .clickable { onItemClick(item) },
                    top = i == 0,
                    bottom = items.lastIndex == i,
                    index = i + 1,
                )
            }
        }
    }
}
