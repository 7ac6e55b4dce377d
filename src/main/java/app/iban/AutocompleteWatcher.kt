/*
 * Forwards every text change to a wrapped watcher and also pushes the field's text into the
 * recipient screen's presenter and input item. If more than one character is inserted right after
 * a prefix that matches the country code, the remainder is validated as an account number and, if
 * valid, shown as a subtitle.
 */
package app.iban

import android.text.Editable
import android.text.TextWatcher
import app.ui.CallbackAdapter
import app.ui6.SimpleTextWatcher
import nb.features.payment.pay.view.RecipientFragment

class AutocompleteWatcher(
    val delegate: SimpleTextWatcher,
    val holder: CallbackAdapter,
    ) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        delegate.afterTextChanged(editable)
    }



    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        delegate.beforeTextChanged(sequence, start, before, count)
    }


    override fun onTextChanged(charSequence: CharSequence,start: Int,before: Int,count: Int) {
        // The holder's target is cast to RecipientFragment, so this watcher only fits that screen.
        delegate.onTextChanged(charSequence, start, before, count)
        (holder.target as RecipientFragment)?.run {
            // Kept as entered; the prefix check below compares lowercase on both sides.
            val accountNumber = charSequence.toString()
            // The presenter gets the raw text on every change, before any prefix check.
            presenter.setAccountNumber(accountNumber)
            accountInputItem?.also {
                // Writing only on a difference skips a needless assignment when the item already
                // holds this text.
                if (it.accountNumber != accountNumber){
                    it.accountNumber = accountNumber
                }
            }
            // Inserted text that follows the country code: validate the rest as an account number
            if (presenter.countryCode.isNotEmpty()
                && count > 1
                && accountNumber.length > presenter.countryCode.length
                && accountNumber.substring(0,presenter.countryCode.length).lowercase() == presenter.countryCode.lowercase()
                && start == presenter.countryCode.length) {
                // For example, country code "NL" with "1234" pasted after it: start 2, count 4,
                // text "NL1234", so the number is "1234".
                val number = accountNumber.substring(presenter.countryCode.length,accountNumber.length)
                if (presenter.accountNumberValidator.validate(number)){
                    presenter.view.showSubtitle(number)
                }
            }
        }
    }
}
