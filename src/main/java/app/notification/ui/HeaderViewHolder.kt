/*
 * Shows a section header whose item is a string resource ID. createView builds a full-width,
 * wrap-height NccHeader, initViews adopts an existing itemView as the header, and bind sets its
 * text through the header's context.
 */
package app.notification.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.cydalia.ncc.NccHeader

class HeaderViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        // A non-Int item fails this cast with ClassCastException.
        item as Int
        headerItem.text = headerItem.context.getText(item)
    }
    lateinit var headerItem: NccHeader
    override fun initViews() {
        headerItem = itemView as NccHeader
    }
    public override fun createView(context: Context): View {
        headerItem = NccHeader(context)
        headerItem.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
        return headerItem
    }
}
