package app.actions

import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.mvp.BaseView
import app.payments.accounts.Product

/**
 * Calls a transfer presenter makes on its screen. The interface itself does not bound or check
 * step values.
 */
interface TransferView : BaseView {
    fun showBarcode(value: String)
    fun showOcrCode(value: String)
    fun showRecipient(name: String, account: String)
    fun setStep(step: Int)
    fun showReference(reference: String)
    fun retry()
    fun showEmptyList()
    fun hideLoadingDialog()
    fun showAmount(value: String)
    fun showDueDate(date: String)
    fun showPicker()
    fun showTransfer(transfer: Transfer, reservation: Reservation)
    fun showSummaryScreen()
    fun goToNext()
    fun showOwner(value: String)
    fun showAlias(value: String)
    fun setVisible(visible: Boolean)
    fun setEnabled(enabled: Boolean)
    fun setSwitch(on: Boolean)
    /** Opens the account picker for the account paid from, [product] marked when one is picked. */
    fun showProductDetails(product: Product?)
    fun showProduct(product: Product)
    fun showMessageText(message: String)
    fun showTransaction(value: Reservation)
    fun showCreditorName(name: String)
    fun showCount(value: Int)
    /**
     * showLoadingDialog is paired with hideLoadingDialog, and nothing here prevents unbalanced
     * calls.
     */
    fun showLoadingDialog()
    fun reset()
    fun finishFlow()
    fun close()
    fun refresh()

    /** Shows the third recipient address line (Norway only). */
    fun showCurrencyCode(value: String)

    /** Marks the from-account selector: no account to pay from was picked. */
    fun showAccountSelector()
}
