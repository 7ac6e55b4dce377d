/*
 * Shows a section header. createView makes an NccHeader, and bind sets its text from the
 * KeyedSingleDetail's string resource.
 */
package Fl

import adapter.CreatingViewHolder
import adapter.KeyedSingleDetail
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccHeader

internal class HeaderViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val detail = item as KeyedSingleDetail
        val view = itemView as NccHeader
        view.run { text = view.context.getText(detail.textResId) }
    }

    override fun createView(context: Context): View = NccHeader(context)
}
