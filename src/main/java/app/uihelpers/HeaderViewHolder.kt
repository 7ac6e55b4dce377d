/*
 * Creates a header view in code and sets its text from the string resource held in each
 * KeyedSingleDetail.
 */
package app.uihelpers

import adapter.CreatingViewHolder
import adapter.KeyedSingleDetail
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccHeader

class HeaderViewHolder : CreatingViewHolder<KeyedSingleDetail>() {

    override fun createView(context: Context): View {
        return NccHeader(context)
    }

    override fun bind(item: KeyedSingleDetail) {
        val header = itemView as NccHeader
        header.text = header.context.getText(item.textResId)
    }
}
