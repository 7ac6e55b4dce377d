/*
 * Shows one transaction as a double-text row: createView builds the row view, initViews sets its
 * side and bottom margins, and bind writes the formatted amount, description, date and account
 * number into it.
 */
package app.pfm.adapters

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.account.RemoteConfigAdapter
import app.factories.NumberFormats
import app.tink.model.TinkTransaction
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R
import nb.common.format.DateFormatter

class DoubleTextItemHolder : CreatingViewHolder<TinkTransaction>() {
    override fun createView(context: Context): View {
        // Text wrapping is turned off on the created item before it is returned.
        return RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212865, true).apply {
            setWrapText(false)
        }
    }

    override fun initViews() {
        val item = itemView
        val margin  = item.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
        val bottom  = item.resources.getDimensionPixelSize(R.dimen.ncc_separator_height)
        with(item.layoutParams as ViewGroup.MarginLayoutParams){
            marginStart = margin
            marginEnd = margin
            bottomMargin = bottom
            item.layoutParams = this
        }
    }

    override fun bind(item: TinkTransaction) {
        // The cast depends on createView returning an NccDoubleTextItem; any other view type
        // throws ClassCastException.
        val text = itemView as NccDoubleTextItem
        // Unlike the category rows, the amount keeps its sign here.
        val money = NumberFormats.formatWithSymbol(null, item.amount)
        text.setNumberText(money)
        text.setPrimaryText(item.description)
        val date = item.transactionDate
        val formatted = DateFormatter.getInstance().formatDate(date, false)
        text.setSecondaryText(formatted)
        text.setInfoText(item.accountNumber)
    }
}
