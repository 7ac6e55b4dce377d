/*
 * Recycler row for an empty state. createView builds an NccEmpty, and bind requires a ChartState
 * item (any other type throws ClassCastException), sets the empty label and paints the background
 * with the color behind the theme's ncc_primaryBackground attribute.
 */
package app.payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.R as NccResources

open class EmptyItem : CreatingViewHolder<Any>() {
    final override fun createView(context: Context): View {
        return NccEmpty(context)
    }

    final override fun bind(item: Any) {
        item as ChartState
        val empty = itemView as NccEmpty
        empty.setEmptyLabel(empty.context.getString(0))
        val color = empty.context.resolveThemeResourceId(NccResources.attr.ncc_primaryBackground)
        empty.setBackgroundColor(empty.context.getColor(color))
    }
}
