package app.payment.ui

import adapter.ViewHolderBase
import com.cydalia.ncc.NccInputField

/**
 * The account-number row of the domestic recipient form (layout recipient_account_input_item, an
 * NccInputField). RecipientFragment's registry binder attaches the watcher.
 */
class AccountInputHolder : ViewHolderBase<AccountInputItem>() {

    val accountNumberField: NccInputField
        get() = itemView as NccInputField

    override fun initViews() {
    }

    override fun bind(item: AccountInputItem) {
        if (accountNumberField.textString != item.accountNumber) {
            accountNumberField.setText(item.accountNumber)
        }
    }
}
