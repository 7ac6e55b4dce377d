/*
 * Adds an action button to the payment list binder. The button is looked up in initViews and, on
 * each bind, shown for payable items and set to GONE otherwise.
 */
package app.payment.list

import android.view.View
import com.cydalia.ncc.NccButton
import nb.features.payment.R

open class PaymentActionHolder(manageEInvoices: Boolean) : PaymentListItemBinder<PaymentItem>(manageEInvoices) {

    var actionButton: NccButton? = null

    final override fun initViews() {
        super.initViews()
        actionButton = itemView.findViewById(R.id.payment_action_button)
    }

    final override fun bind(item: PaymentItem) {
        // super.bind runs first so the base binding is done before visibility is adjusted.
        super.bind(item)
        actionButton?.visibility = if(item.isPayable) View.VISIBLE else View.GONE
    }
}
