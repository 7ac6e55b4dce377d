package app.payment.ui

import adapter.ViewHolderBase
import com.cydalia.nb.R
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField

/**
 * The account-number row of the domestic recipient form (layout recipient_account_input_item): the
 * number field and the payee type's selector. RecipientFragment's registry binder attaches the watcher
 * and the selector's click.
 */
class AccountInputHolder : ViewHolderBase<AccountInputItem>() {

    val accountNumberField: NccInputField
        get() = itemView.findViewById(R.id.recipient_account_number)

    override fun initViews() {
    }

    override fun bind(item: AccountInputItem) {
        if (accountNumberField.textString != item.accountNumber) {
            accountNumberField.setText(item.accountNumber)
        }
        itemView.findViewById<NccDoubleTextItem>(R.id.payment_type).setPrimaryText(item.bankName ?: item.paymentType?.name)
    }
}
