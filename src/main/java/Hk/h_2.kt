package Hk

import app.payment.form.PaymentFormPresenter

/**
 * Success callback of the payment form's international reference validator (built by
 * PaymentFormPresenter.initValidators as kind 8): a valid reference takes the reference field's
 * error away. target is the PaymentFormPresenter.
 */
class h_2(val kind: Int, val target: Any?) : (String) -> Unit {
    override fun invoke(reference: String) {
        (target as PaymentFormPresenter).view.clearReferenceError()
    }
}
