/*
 * Shows a CheckablePairItem as a double-text row: two string resource ids from the pair, checked
 * state from the item's flag.
 */
package app.ui.accounts

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

internal class CheckablePairDelegate : CreatingViewHolder<Any>() {

  override fun bind(item: Any) {
    val checkableItem = item as CheckablePairItem
    val (primaryText, secondaryText) = checkableItem.pair
    (itemView as NccDoubleTextItem).run {
      // The pair's first id becomes the primary text and the second the secondary; getText keeps
      // any styled spans.
      this.primaryText = itemView.context.getText(primaryText)
      this.secondaryText = itemView.context.getText(secondaryText)
      itemChecked = checkableItem.checked
    }

  }

  override fun createView(ctx: Context): View =
      NccDoubleTextItem(ctx, 1735212869, 0).apply { setPrimaryOnTop(true) }


}
