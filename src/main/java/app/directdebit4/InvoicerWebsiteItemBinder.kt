/*
 * Binds a row for an invoicer's website. createView builds a double-text item with the open-app
 * icon and a fixed website label as its secondary text, and bind only sets the primary text. Any
 * item that is not a SingleDetail makes bind throw.
 */
package app.directdebit4

import adapter.CreatingViewHolder
import adapter.SingleDetail
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R

class InvoicerWebsiteItemBinder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val view = this.itemView as NccDoubleTextItem
        val single = item as SingleDetail
        view.setPrimaryText(single.getText())
    }

    override fun createView(context: Context): View {
        val itemView = NccDoubleTextItem(context, 1735212866, 0)
        itemView.setPrimaryOnTop(false)
        itemView.setIconItem(R.drawable.ic_open_app)
        itemView.setSecondaryText(context.getString(R.string.Einvoice_details_invoicer_website))
        return itemView
    }
}
