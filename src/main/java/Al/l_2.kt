package Al

import app.payment.form.PaymentFormPresenter
import faq.model.common.uitoolkit.R

/**
 * The pattern-mismatch callback of the payment form's message validator (built by
 * PaymentFormPresenter.initValidators as kind 8): the same invalid-reference error the
 * validators' other failure callbacks show. target is the PaymentFormPresenter.
 */
class l_2(val kind: Int, val target: Any?) : () -> Unit {
    override fun invoke() {
        (target as PaymentFormPresenter).showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
    }
}
