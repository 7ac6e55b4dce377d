/*
 * On each edit of the name field, passes the text to the presenter's setName and copies it into
 * the form's name input item if one exists.
 */
package app.payment.ui

import app.payment.form.PaymentFormPresenter2
import app.ui6.SimpleTextWatcher
import nb.features.payment.pay.view.RecipientFragment

class ValueTextWatcher(val payView: RecipientFragment) : SimpleTextWatcher() {
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        val presenter = payView.presenter as PaymentFormPresenter2
        presenter.setName(charSequence.toString())
        val nameInputItem = payView.nameInputItem
        // The item is written only when its name differs, so an unchanged name is not reassigned.
        if (nameInputItem != null && !nameInputItem.name.contentEquals(charSequence.toString())) {
            nameInputItem.name = charSequence.toString()
        }
    }
}
