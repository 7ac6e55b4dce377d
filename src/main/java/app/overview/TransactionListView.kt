package app.overview

import address.Beneficiary
import androidx.annotation.StringRes
import app.loan.invoice.Reservation
import app.payments.accounts.AccountSwitchState
import app.payments.accounts.Product
import app.receipt.Receipt
import app.tink.model.TinkTransaction
import java.math.BigDecimal
import mvp.BaseView
import products.state.LayoutStyle

/**
 * The transaction details screen that TransactionDetailsPresenter drives: a header with the
 * transaction's title, amount and date, the list of detail rows, up to three action buttons and
 * the screens those buttons open.
 */
interface TransactionListView : BaseView {

    /** Fills the header; [date] is null when the date is hidden, [currency] blank for the default one. */
    fun showTransaction(details: AccountSwitchState?, title: String?, amount: BigDecimal?, date: String?, currency: String?)

    /** Replaces the detail rows. */
    fun showList(items: ArrayList<Any>)

    /** Called when loading has ended (every load path ends here). */
    fun showLoading()

    /** Called when a details request starts. */
    fun hideLoading()

    fun showTab(index: Int)

    /** Shows the error view; [message] is a server message or null for the default text. */
    fun showError(message: String?)

    /** Shows the action buttons; a slot may be null. */
    fun showCards(buttons: Array<LayoutStyle?>)

    fun showErrorMessage(@StringRes messageRes: Int)

    /** The beneficiary created from this transaction. */
    fun setBeneficiary(beneficiary: Beneficiary)

    /** Opens a new payment prefilled from the transaction. */
    fun showFilter(reservation: Reservation)

    /** Opens the creation of a contact with the transaction's counterparty. */
    fun showAmount(beneficiary: Beneficiary)

    /** Opens the receipt of the transaction on [product]. */
    fun showAccount(receipt: Receipt, product: Product)

    /** Opens the category selection for the transaction's Tink counterpart. */
    fun showCategorySelection(transaction: TinkTransaction)
}
