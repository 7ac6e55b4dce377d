/*
 * Binds each payment code row: the item is cast to PaymentCode, and the row's click runs a
 * callback that carries that code and the selection fragment.
 */
package app.actions

import adapter.ViewHolderBase
import app.debug.SystemUtils
import payment.countries.PaymentCode
import app.ui6.bindClick

/**
 * Makes a payment code row clickable.
 */
class ItemClickHandler(val paymentCodeSelectionFragment: PaymentCodeSelectionFragment) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val paymentCode = item as PaymentCode
        adapterItem.itemView.bindClick(
            PaymentCodeSelectedCallback(paymentCode, paymentCodeSelectionFragment))
    }
}
