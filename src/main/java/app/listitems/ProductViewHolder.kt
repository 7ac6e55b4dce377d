/*
 * Shows a ProductItem as a two-line row, with the product's summary on the primary line and an
 * optional resource string beneath it.
 */
package app.listitems

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

class ProductViewHolder : CreatingViewHolder<Any?>() {

    override fun bind(dt: Any?) {
        val data = dt as ProductItem

        (itemView as NccDoubleTextItem).apply {
            // 0 is never a valid Android resource ID, so it stands for an empty second line
            // instead of a lookup that would fail.
            secondaryText = if (data.secondaryTextId != 0)
                itemView.context.resources.getString(data.secondaryTextId)
            else ""
            primaryText = data.product.getSummary(itemView.context)
        }
    }

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212860, 0)
    }
}
