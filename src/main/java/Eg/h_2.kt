package Eg

import app.payment.form.PaymentFormPresenter

/**
 * Success callback of the payment form's message validator (built by
 * PaymentFormPresenter.initValidators as kind 6): a valid message takes the message field's error
 * away. target is the PaymentFormPresenter.
 */
class h_2(val kind: Int, val target: Any?) : (String) -> Unit {
    override fun invoke(message: String) {
        (target as PaymentFormPresenter).view.clearMessageError()
    }
}
