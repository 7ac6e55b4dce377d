package app.payment.ui

import adapter.ViewHolderBase
import com.cydalia.nb.R as AppR
import com.cydalia.ncc.NccInputField
import nb.features.payment.R

/**
 * The account tab of the Danish recipient form (layout recipient_account_tab): the clearing number
 * ([TextState.title]) and the account number ([TextState.text]). RecipientFragment's registry binder
 * hands the typed text to the presenter.
 */
class AccountTabHolder : ViewHolderBase<TextState>() {

    val clearingField: NccInputField
        get() = itemView.findViewById(R.id.registration_number)

    val accountField: NccInputField
        get() = itemView.findViewById(AppR.id.recipient_account_number)

    override fun initViews() {
    }

    override fun bind(item: TextState) {
        if (clearingField.textString != (item.title ?: "")) {
            clearingField.setText(item.title ?: "")
        }
        if (accountField.textString != (item.text ?: "")) {
            accountField.setText(item.text ?: "")
        }
    }
}
