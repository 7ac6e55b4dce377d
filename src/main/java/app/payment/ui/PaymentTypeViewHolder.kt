package app.payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

/**
 * A payment type row: the type's name, the optional subtitle (the third-party row's "choose bank"),
 * checked when it is the current choice and greyed out when it may not be picked.
 */
class PaymentTypeViewHolder : CreatingViewHolder<PaymentTypeItem>() {

    override fun createView(context: Context): View = NccDoubleTextItem(context, NccDoubleTextItem.TYPE_SELECT)

    override fun bind(item: PaymentTypeItem) {
        with(itemView as NccDoubleTextItem) {
            setPrimaryText(context.getString(item.type.labelRes))
            setSecondaryText(item.subtitleRes?.let { context.getString(it) })
            setItemChecked(item.isSelected)
            isEnabled = item.isEnabled
        }
    }
}
