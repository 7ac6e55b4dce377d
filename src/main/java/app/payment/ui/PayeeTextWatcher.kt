/*
 * On each edit of the payee account field, writes the text to both the beneficiary's accountNumber
 * and the presenter's accountNumber. It then calls filterByCrossBorder and copies the text into
 * the international tab when that tab exists.
 */
package app.payment.ui

import app.payment.form.PaymentFormPresenter2
import app.ui6.SimpleTextWatcher
import nb.features.payment.pay.view.RecipientFragment

class PayeeTextWatcher(val payView: RecipientFragment) : SimpleTextWatcher() {
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        val str = charSequence.toString()
        val presenter = payView.presenter as PaymentFormPresenter2
        presenter.beneficiary.accountNumber = str
        presenter.accountNumber = str
        presenter.filterByCrossBorder()
        val international = payView.internationalTab
        if (international != null) {
            international.text = str
        }
    }
}
