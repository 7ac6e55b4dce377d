/*
 * Shows a Category as a two-line row: its title, its subtitle, and an icon that
 * TransactionCategoryMapper picks from its icon type.
 */
package app.listitems

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.tink.model.Category
import com.cydalia.ncc.NccDoubleTextItem
import Np.TransactionCategoryMapper

class IconItemViewHolder : CreatingViewHolder<Any?>() {
    override fun bind(dt: Any?) {
        // Throws ClassCastException if the adapter passes anything other than a Category.
        val category = dt as Category
        (itemView as NccDoubleTextItem).apply {
            primaryText = category.title()
            secondaryText = category.subtitle()
            iconItem = TransactionCategoryMapper.getCategoryIcon(category.iconType())
        }
    }

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context).apply {
            // Built directly rather than through DoubleTextItemFactory, with primary-on-top turned
            // off.
            isPrimaryOnTop = false
        }
    }
}
