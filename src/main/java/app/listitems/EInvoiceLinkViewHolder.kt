/*
 * Renders an EInvoiceLinkItem as a two-line row with an outer-link icon, resolving both texts from
 * its string resource IDs.
 */
package app.listitems

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R
import widgets.DoubleTextItemFactory

class EInvoiceLinkViewHolder : CreatingViewHolder<Any?>() {

    override fun bind(dt: Any?) {
        // Any other item type throws ClassCastException, and the row must have been built as an
        // NccDoubleTextItem.
        val data = dt as EInvoiceLinkItem
        val item = itemView as NccDoubleTextItem
        item.primaryText = item.context.getString(data.primaryTextId)
        item.secondaryText = item.context.getString(data.secondaryTextId)
    }

    override fun createView(context: Context): View {
        return DoubleTextItemFactory.create(context, "context", context, 1735212866, true).apply {
            setIconItem(R.drawable.ncc_outer_link)
            // The tag is what sets these views apart from PdfLinkViewHolder rows, which use the
            // same factory call.
            tag = "e_invoice"
        }
    }
}
