package app.focus

import android.view.View
import app.form.input.AbstractPaymentFormFragment

/**
 * Focus listener of a payment form's message field. kind names the form that set it (0 the payment
 * form, 1 the shared form base); either way the form's presenter hears of the focus change, which
 * checks the message once the field loses focus.
 */
class MessageFocusListener(val owner: AbstractPaymentFormFragment, val kind: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        owner.presenter.onMessageFocusChanged(hasFocus)
    }
}
