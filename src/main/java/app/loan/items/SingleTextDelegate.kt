/*
 * Shows a PayPlan as a single text row with its formatted due date and its total.
 */
package app.loan.items

import adapter.CreatingViewHolder
import android.content.Context
import app.factories.NumberFormats
import app.loan.PayPlan
import com.cydalia.ncc.NccSingleTextItem
import nb.common.format.DateFormatter

internal class SingleTextDelegate : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val model = item as PayPlan
        // bind relies on createView having produced an NccSingleTextItem, as this cast requires.
        val singleTextItem = itemView as NccSingleTextItem
        singleTextItem.setPrimaryText(DateFormatter.getInstance().format(model.dueDate, false))
        singleTextItem.setNumberText(NumberFormats.formatAmount(2, null, model.total))
    }

    override fun createView(context: Context) =
        NccSingleTextItem(context, 1163752691)
}
