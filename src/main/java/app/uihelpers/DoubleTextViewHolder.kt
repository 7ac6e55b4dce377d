/*
 * Shows a transaction as a two-line item with its description, a localized date and the amount
 * formatted with its unit, creating the view in code.
 */
package app.uihelpers

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.budget.model.Transaction
import app.factories.formatWithUnit
import com.cydalia.ncc.NccDoubleTextItem
import nb.common.format.DateFormatter

class DoubleTextViewHolder : CreatingViewHolder<Transaction>() {

    override fun createView(context: Context): View {
        return NccDoubleTextItem(context, 1735212865, true)
    }

    override fun bind(item: Transaction) {
        val doubleTextItem = itemView as NccDoubleTextItem
        with(doubleTextItem) {
            primaryText = item.description
            // The date goes through the shared DateFormatter instance, which localizes it with the
            // time zone.
            secondaryText = DateFormatter.getInstance().getLocalizedDateWithTimezone(item.date, false)
            numberText = item.amount.formatWithUnit()
        }
    }

}
