/*
 * Builds its own header view in code and marks it as an accessibility heading. bind casts itemView
 * back to NccHeader, relying on createView having produced it.
 */
package ui.listitems

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.ui.insets.AccessibilityUtils
import com.cydalia.ncc.NccHeader
import search2.SearchOptionHeader

/**
 * Custom [CreatingViewHolder] for the header in the search option list.
 */
class HeaderViewHolder : CreatingViewHolder<SearchOptionHeader>() {
    override fun bind(item: SearchOptionHeader) {
        (itemView as NccHeader).text = item.title
    }

    override fun createView(context: Context): View =
        NccHeader(context).apply {
            AccessibilityUtils.setHeadingForAccessibility(this, true)
        }
}
