package app.payment.ui

import adapter.ViewHolderBase
import com.cydalia.ncc.NccInputField

/**
 * The account-number row of the cross-border form (layout recipient_international_tab, an
 * NccInputField). PaymentItemBinder3 attaches the filters and listeners.
 */
class AccountNumberHolder : ViewHolderBase<TextFieldState>() {

    val accountNumberEditText: NccInputField
        get() = itemView as NccInputField

    override fun initViews() {
    }

    override fun bind(item: TextFieldState) {
        val text = item.text ?: ""
        if (accountNumberEditText.textString != text) {
            accountNumberEditText.setText(text)
        }
    }
}
