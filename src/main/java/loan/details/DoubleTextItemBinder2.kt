/*
 * Fills an NccDoubleTextItem row from an AccountTotalsItem: the left column holds the title and
 * the period, and the right column holds the total, coloured by its sign, above the sum.
 * createView builds the view and bind fills it each time the holder gets new data.
 */
package loan.details

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import util.resolveThemeResourceId
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R
import formatting.formatOrDefault
import formatting.formatWithSymbolOrDefault
import adapter.CreatingViewHolder
import nb.common.format.DateRangeFormat
import app.transactions4.AccountTotalsItem
import java.math.BigDecimal

class DoubleTextItemBinder2 : CreatingViewHolder<AccountTotalsItem>() {

    override fun bind(data: AccountTotalsItem) {
        val item = itemView as NccDoubleTextItem
        // With no title the period moves up to the primary text and the secondary text becomes
        // null, so the period is never shown twice.
        item.primaryText = data.title ?: DateRangeFormat.format(data.period)
        item.secondaryText = data.title?.let { DateRangeFormat.format(data.period) }
        val sum = data.sum.formatOrDefault()
        val total = data.total.formatWithSymbolOrDefault()
        val colorText = SpannableStringBuilder()
        colorText.append(total)
        // Only a strictly positive total gets the success colour, so a total of 0 or -5 uses the
        // primary text colour.
        val id = if (data.total > BigDecimal.ZERO) {
            resolveThemeResourceId(itemView.context, R.attr.ncc_successText)
        } else {
            resolveThemeResourceId(itemView.context, R.attr.ncc_primaryText)
        }
        val color = itemView.context.getColor(id)
        // The span covers the whole formatted total, from index 0 to its length.
        colorText.setSpan(ForegroundColorSpan(color), 0, total.length, 0)
        item.secondPrimaryText = SpannedString(colorText)
        item.secondSecondaryText = sum
        item.setPrimaryOnTop(true)
        item.setWrapText(false)
    }

    override fun createView(context: Context): View = NccDoubleTextItem(
        context, 1735212861, 0
    )

}
