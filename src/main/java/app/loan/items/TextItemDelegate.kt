/*
 * Shows a BackgroundTextItemModel as one line of text on a chosen background, inside a double text
 * item from RemoteConfigAdapter.
 */
package app.loan.items

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.account.RemoteConfigAdapter
import com.cydalia.ncc.NccDoubleTextItem

internal class TextItemDelegate : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        item as BackgroundTextItemModel
        val textItem = itemView as NccDoubleTextItem
        // A textResId of 0 means the literal text is used; any other id is resolved and takes its
        // place.
        val text = if (item.textResId == 0) item.text else textItem.context.getString(item.textResId)
        textItem.topTextItem.text = text
        // The bottom text view may be absent, so it is hidden only when present.
        textItem.bottomTextItem?.visibility = View.GONE
        textItem.setBackgroundResource(item.backgroundResId)
    }

    override fun createView(context: Context) =
        RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212860, false)
}
