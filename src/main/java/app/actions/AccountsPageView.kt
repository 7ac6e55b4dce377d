package app.actions

import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.mvp.BaseView
import app.payments.accounts.Product

/**
 * The calls the cross-border payment presenter (CrossBorderPaymentPresenter2.accountsView) and the
 * form's account-page actions make on the accounts page (CrossBorderAccountsFragment): the account
 * paid from, the recipient, the recipient's address lines and country, their errors, and the
 * hand-over to the next page. The member names are those of the presenter's older copy.
 */
interface AccountsPageView : BaseView {
    /** Shows the first recipient address line. */
    fun showBarcode(value: String)

    /** Shows the second recipient address line (town and zip code). */
    fun showOcrCode(value: String)

    /** Shows the recipient: [name] (or the account number when there is no name) and [account]. */
    fun showRecipient(name: String, account: String)

    /** Shows [reference] as the error of the third address line (index 2). */
    fun showReference(reference: String)

    /** The recipient's country was cleared (its code named no country). */
    fun retry()

    /** Shows the recipient country's localized name. */
    fun showDueDate(date: String)

    /** Marks the recipient selector: the recipient is the account paid from. */
    fun showPicker()

    /** The accounts page passed its check: hands the draft and reservation to the hosting form. */
    fun showTransfer(transfer: Transfer, reservation: Reservation)

    /** The first address line got a value: its error is cleared. */
    fun showSummaryScreen()

    /** A country was picked: the country error is cleared. */
    fun goToNext()

    /** Shows the single address field of market three. */
    fun showOwner(value: String)

    /** Shows [value] as the error of market three's single address field. */
    fun showAlias(value: String)

    /** Sets the own-transfer switch. */
    fun setSwitch(on: Boolean)

    /** Opens the account picker for the account paid from, [product] marked when one is picked. */
    fun showProductDetails(product: Product?)

    /** Shows [product] as the account paid from. */
    fun showProduct(product: Product)

    /** Shows [message] as the error of the second address line. */
    fun showMessageText(message: String)

    /** Opens the recipient picker with the payment's reservation. */
    fun showTransaction(value: Reservation)

    /** Shows [name] as the error of the first address line. */
    fun showCreditorName(name: String)

    /** Moves focus to the view with id [value], the first field that failed the check. */
    fun showCount(value: Int)

    /** Marks the country selector: no country was picked. */
    fun showLoadingDialog()

    /** Marks the recipient selector: no recipient was picked. */
    fun reset()

    /** The third address line got a value: its error is cleared. */
    fun finishFlow()

    /** The second address line got a value: its error is cleared. */
    fun refresh()

    /** Shows the third recipient address line (Norway only). */
    fun showCurrencyCode(value: String)

    /** Marks the from-account selector: no account to pay from was picked. */
    fun showAccountSelector()
}
