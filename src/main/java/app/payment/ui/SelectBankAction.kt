/*
 * Click action for a bank row: it passes that bank to showBank on the fragment presenter's view.
 */
package app.payment.ui

import app.loan.invoice.Bank
import presentation.PaymentTypePresenter

class SelectBankAction(
        val fragment: PaymentTypeFragment,
        val bank: Bank
) : Function0<Unit> {
    
    override fun invoke() {
        val presenter = fragment.presenter as PaymentTypePresenter
        (presenter.view as PaymentAccountView).showBank(bank)
    }
}
