package app.payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

/**
 * A saved beneficiary in the recipient list: the name above, the formatted account number below.
 * The row is checked when it is the beneficiary the form started from.
 */
class BeneficiaryRowHolder : CreatingViewHolder<BeneficiaryViewModel>() {

    override fun createView(context: Context): View = NccDoubleTextItem(context)

    override fun bind(item: BeneficiaryViewModel) {
        val row = itemView as NccDoubleTextItem
        row.setPrimaryText(item.beneficiary.name)
        row.setSecondaryText(item.accountNumber ?: item.beneficiary.accountNumber)
        row.setItemChecked(item.isSelected)
    }
}
