/*
 * Shows a section header whose text is looked up from the item's string resource id through the
 * view's context.
 */
package app.pfm.cells

import adapter.CreatingViewHolder
import adapter.KeyedSingleDetail
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccHeader

class HeaderCell : CreatingViewHolder<KeyedSingleDetail>() {
    override fun bind(item: KeyedSingleDetail) {
        val header = itemView as NccHeader
        header.text = header.context.getText(item.textResId)
    }

    override fun createView(context: Context): View = NccHeader(context)
}
