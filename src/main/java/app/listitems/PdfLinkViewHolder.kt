/*
 * Renders a PdfLinkItem as a two-line row with a PDF icon, resolving both texts from its string
 * resource IDs.
 */
package app.listitems

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R
import widgets.DoubleTextItemFactory

class PdfLinkViewHolder : CreatingViewHolder<Any?>() {

    override fun bind(dt: Any?) {
        // Any other item type throws ClassCastException here.
        val data = dt as PdfLinkItem
        val item = itemView as NccDoubleTextItem
        item.primaryText = item.context.getString(data.primaryTextId)
        item.secondaryText = item.context.getString(data.secondaryTextId)
    }

    override fun createView(context: Context): View {
        // Same factory call as EInvoiceLinkViewHolder but with no tag, so only the icon differs.
        return DoubleTextItemFactory.create(context, "context", context, 1735212866, true).apply {
            setIconItem(R.drawable.pdf_icon_lynx)
        }
    }
}
