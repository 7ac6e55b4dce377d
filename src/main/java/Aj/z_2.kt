package Aj

import app.payment.form.PaymentFormPresenter

/**
 * Success callback of the payment form's KID reference validator (built by
 * PaymentFormPresenter.initValidators as kind 5): a valid KID takes the reference field's error
 * away. target is the PaymentFormPresenter.
 */
class z_2(val kind: Int, val target: Any?) : (String) -> Unit {
    override fun invoke(reference: String) {
        (target as PaymentFormPresenter).view.clearReferenceError()
    }
}
