/*
 * Click action for a payment-type row: it passes the row's type to onPaymentTypeSelected on the
 * presenter's view.
 */
package app.payment.ui

import presentation.PaymentTypePresenter

class SelectPaymentTypeAction(
        val fragment: PaymentTypeFragment,
        val item: PaymentTypeItem
) : Function0<Unit> {
    
    override fun invoke() {
        val presenter = fragment.presenter as PaymentTypePresenter
        (presenter.view as PaymentAccountView).onPaymentTypeSelected(item.type)
    }
}
