/*
 * Recycler row for an error state. createView builds an NccError, and bind requires a
 * PositionHolder, whose position is passed to getString as the string resource id for the error
 * label.
 */
package app.payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.NccError
import com.cydalia.ncc.R as NccResources

open class ErrorItem : CreatingViewHolder<Any>() {
    final override fun createView(context: Context): View {
        return NccError(context)
    }

    final override fun bind(item: Any) {
        item as PositionHolder
        val empty = itemView as NccError
        empty.errorLabel = empty.context.getString(item.position)
        // The theme attribute resolves to a color resource id, and getColor then turns that id
        // into the background color.
        val color = empty.context.resolveThemeResourceId(NccResources.attr.ncc_primaryBackground)
        empty.setBackgroundColor(empty.context.getColor(color))
    }
}
