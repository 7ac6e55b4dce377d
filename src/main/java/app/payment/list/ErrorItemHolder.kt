/*
 * Shows an error row: it creates a double-text item and, on bind, fills the top text with the
 * default error string formatted with the bound Label's text. Any other item type fails the cast.
 */
package app.payment.list

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.ui.util.formatError
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R

class ErrorItemHolder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212868)
    }

    override fun bind(item: Any) {
        (itemView as NccDoubleTextItem).apply {
            item as Label
            topTextItem.text = formatError(R.string.error_default, itemView.context, item.text)
        }
    }
}
