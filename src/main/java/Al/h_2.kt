package Al

import app.payment.form.PaymentFormPresenter

/**
 * The blank-reference callback of the payment form's RF reference validator (built by
 * PaymentFormPresenter.initValidators as kind 9; the domestic, international and KID validators
 * copy it): the form asks for a reference or a message. target is the PaymentFormPresenter.
 */
class h_2(val kind: Int, val target: Any?) : () -> Unit {
    override fun invoke() {
        (target as PaymentFormPresenter).view.showReferenceOrMessageRequired()
    }
}
