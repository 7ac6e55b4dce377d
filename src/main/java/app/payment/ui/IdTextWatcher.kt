/*
 * On each edit of the reference field, stores the text in the presenter's reference, calls
 * filterByGiro, and copies the text into the invoice tab's title when that tab exists.
 */
package app.payment.ui

import app.payment.form.PaymentFormPresenter2
import app.ui6.SimpleTextWatcher
import nb.features.payment.pay.view.RecipientFragment

class IdTextWatcher(val payView: RecipientFragment) : SimpleTextWatcher() {
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        val presenter = payView.presenter as PaymentFormPresenter2
        presenter.reference = charSequence.toString()
        presenter.filterByGiro()
        val invoice = payView.invoiceTab
        if (invoice != null) {
            invoice.title = charSequence.toString()
        }
    }
}
