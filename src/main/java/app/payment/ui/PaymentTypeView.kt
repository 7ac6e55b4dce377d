/*
 * Declares, without an implementation, what a payment screen offers its presenter. It covers
 * showing text, amounts, banks, beneficiaries, recipients and errors, switching loading, search,
 * confirm, save and visibility states, and changing list rows by position.
 */
package app.payment.ui

import app.loan.invoice.Bank
import app.compose.core.ErrorTextBlock
import mvp.BaseView
import address.Beneficiary
import address.BeneficiaryType

public interface PaymentTypeView : BaseView {

    public fun showAmount(amount: String)

    public fun showBankName(name: String)

    /**
     * Takes ready-made text, while showErrorRes and showMessageRes take a string resource id.
     */
    public fun showError(message: String)

    public fun showMessageRes(messageRes: Int)

    public fun setLoading(loading: Boolean)

    public fun setSearchEnabled(enabled: Boolean)

    public fun setItemSelected(position: Int, selected: Boolean)

    public fun showItems(items: List<Any>)

    public fun setRetryVisible(visible: Boolean)

    public fun setItemEnabled(position: Int, enabled: Boolean)

    public fun showBanks(banks: List<Any>)

    public fun scrollToPosition(position: Int)

    public fun setConfirmEnabled(enabled: Boolean)

    public fun showSubtitle(text: String)

    public fun showEmptyState()

    /**
     * The item is nullable, so a row can be updated with no model.
     */
    public fun updateItem(position: Int, item: Any?)

    public fun showBeneficiary(beneficiary: Beneficiary, isEnabled: Boolean, isChecked: Boolean)

    public fun close()

    public fun clearFocus()

    public fun showErrorRes(messageRes: Int)

    public fun showContent()

    public fun showEmptyMessage()

    public fun setContentVisible(visible: Boolean)

    public fun showTitle(title: String)

    public fun showBeneficiaryType(type: BeneficiaryType, label: String)

    public fun setSelectedTab(position: Int)

    /**
     * Places the error block at a given list position rather than replacing the whole list.
     */
    public fun showErrorBlock(block: ErrorTextBlock, position: Int)

    public fun hideKeyboard()

    public fun setAmountVisible(visible: Boolean)

    public fun setBankVisible(visible: Boolean)

    public fun refresh()

    public fun activatePayment()

    public fun showReference(reference: String)

    public fun notifyItemChanged(position: Int)

    public fun scrollToTop()

    public fun removeItem(position: Int)

    public fun showBankSelection()

    public fun setSaveEnabled(enabled: Boolean)

    public fun setSubtitleVisible(visible: Boolean)

    public fun setErrorVisible(visible: Boolean)

    /**
     * Unlike showBeneficiary, this takes a bank and a raw account number instead of a Beneficiary.
     */
    public fun showRecipient(
        type: BeneficiaryType,
        bank: Bank,
        isEnabled: Boolean,
        accountNumber: String
    )
}
