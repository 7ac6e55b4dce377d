package app.payment.list

import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentStatus
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import mvp.BaseView
import payments.BillItem

/**
 * These are the callbacks the payment details presenters drive (implemented by
 * PaymentDetailsFragment). They cover the detail rows and header, loading, messages, signing and
 * navigation for reservations, transfers and bills.
 */
interface PaymentOverviewView : BaseView {

    fun showItems(items: List<Any>)

    fun showLoading()
    fun showIndicator()
    fun onPaymentConfirmed(transfer: Transfer)
    fun showBill(item: BillItem)
    fun showMessage(message: String)
    fun openSigning(signatureId: String)
    fun hideLoading()
    /**
     * The message variants differ by payload: an icon with text, plain text, a string resource id,
     * or none for the fixed dialogs.
     */
    fun showMessageDialog(iconRes: Int, text: String)

    fun onLoadingFailed(message: String?)

    fun showErrorMessage(errorMessage: String?)

    fun showSignUserCancelled()
    fun notifyPaymentUpdated(paymentData: Reservation?)

    fun showDeleteRecurringConfirmation()
    fun showEditDialog()
    fun downloadFile(url: String, fileName: String)

    fun openPaymentEdit(paymentData: Reservation)

    fun openCrossBorderEdit(paymentData: Reservation)

    fun hideIndicator()

    fun showStatus(status: PaymentStatus)

    fun clearDetails()

    fun showConfirmation(transferResult: PaymentResults, transfer: PaymentItem2)
    fun finishWithUpdate(data: Reservation?)

    /**
     * The payment was refreshed after a change (PaymentDetailsPresenter.reloadPayment): with [finish] the screen closes
     * and hands [paymentData] to the list, otherwise it stays and only the list is told of the update.
     */
    fun showPayment(paymentData: Reservation?, finish: Boolean) {
        if (finish) finishWithUpdate(paymentData) else notifyPaymentUpdated(paymentData)
    }

    fun openCrossBorderForm(paymentData: Reservation)

    fun openPayment(paymentData: Reservation)

    fun onPaymentDeleted(paymentData: Reservation, singlePayment: Boolean)

    fun showDirectDebitDeletion(paymentId: String, agreementId: String)

    fun showPaymentDetailsMessage(messageRes: Int)
    fun showDeleteConfirmation()
    fun onLoadingFinished()


}
