package app.payment.ui

import android.view.View
import app.payment.form.PaymentFormPresenter

/**
 * Focus of the payment form's end-to-end reference field: when it leaves the field, the entered
 * reference is validated (the validator shows its own error).
 */
class EndToEndReferenceFocusListener(val fragment: PaymentFormFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) return
        val presenter = fragment.presenter as PaymentFormPresenter
        val reference = presenter.payment.reference ?: ""
        presenter.endToEndReferenceValidator.validate(reference)
    }
}
