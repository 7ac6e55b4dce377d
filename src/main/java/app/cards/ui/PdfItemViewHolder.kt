/*
 * Shows a CardsItemData as a double-text row with a PDF icon, resolving its primary and secondary
 * text resource IDs on each bind.
 */
package app.cards.ui

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.account.RemoteConfigAdapter
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R

class PdfItemViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) = with((itemView as NccDoubleTextItem), {
        (item as CardsItemData).let {
            setPrimaryText(context.getString(it.primaryTextId))
            setSecondaryText(context.getString(it.secondaryTextId))
        }
    })

    override fun createView(context: Context): View = RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212866, true).apply {
        // The icon is set once, when the view is created, so bind only updates the two texts.
        setIconItem(R.drawable.pdf_icon_lynx)
    }
}
