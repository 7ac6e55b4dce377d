/*
 * Fills a single-text row from a PfmOverTimeMonthlySummaryItem: the label resource becomes the
 * primary text, the value is formatted through NumberFormats, and the drawable becomes the icon
 * with its tint cleared. createView supplies the row view that bind casts itemView to.
 */
package payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.factories.NumberFormats
import com.cydalia.ncc.NccSingleTextItem

internal class SummaryItemDelegate : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val data = item as PfmOverTimeMonthlySummaryItem
        val summaryItem = itemView as NccSingleTextItem
        summaryItem.setPrimaryText(summaryItem.context.getText(data.labelRes))
        summaryItem.setNumberText(NumberFormats.formatWithUnit(2, null, data.value))
        summaryItem.setIconItem(data.drawableRes)
        summaryItem.clearIconTint()
    }

    override fun createView(context: Context): View {
        return NccSingleTextItem(context, 1163752697)
    }
}
