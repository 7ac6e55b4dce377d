package app.payment.ui

import app.payment.form.PaymentFormPresenter2
import nb.features.payment.pay.view.RecipientFragment

/**
 * Tapping a saved beneficiary row picks that beneficiary. It goes through the presenter's save
 * step, with the save toggle off because the beneficiary is already saved.
 */
class BeneficiarySelectedAction(
    val payView: RecipientFragment,
    val item: BeneficiaryViewModel,
) : () -> Unit {
    override fun invoke() {
        (payView.presenter as PaymentFormPresenter2).saveBeneficiary(item.beneficiary, false)
    }
}
