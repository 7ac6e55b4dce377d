package app.payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.loan.invoice.Bank
import com.cydalia.ncc.NccDoubleTextItem

/**
 * A bank row of the payment type list: the bank's name, checked when it is the preselected bank
 * and greyed out when banks may not be picked ([Bank.isGrouped] false).
 */
class BankViewHolder : CreatingViewHolder<Bank>() {

    override fun createView(context: Context): View = NccDoubleTextItem(context, NccDoubleTextItem.TYPE_SELECT)

    override fun bind(item: Bank) {
        with(itemView as NccDoubleTextItem) {
            setPrimaryText(item.name)
            setSecondaryText(null)
            setItemChecked(item.isSelected)
            isEnabled = item.isGrouped
        }
    }
}
