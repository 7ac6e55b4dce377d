/*
 * Shows a KeyedSingleDetail's text resource in an NccHeader created for this holder; getText keeps
 * any styling in the resource.
 */
package app.loan.items

import adapter.CreatingViewHolder
import adapter.KeyedSingleDetail
import android.content.Context
import com.cydalia.ncc.NccHeader

internal class HeaderDelegate : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        item as KeyedSingleDetail
        val header = itemView as NccHeader
        header.text = header.context.getText(item.textResId)
    }

    override fun createView(context: Context) = NccHeader(context)
}
