package app.payment.list

import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentStatus
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import mvp.BaseView
import payments.BillItem

/**
 * These are the callbacks the payment overview presenter drives. They cover the item list,
 * loading, messages, signing and navigation for reservations, transfers and bills.
 */
interface PaymentOverviewView : BaseView {

    fun showItems(items: List<Any>)

    fun showLoading()
    fun refresh()
    fun openTransfer(transfer: Transfer)
    fun openBill(item: BillItem)
    fun showMessage(message: String)
    fun showSuccessMessage(message: String)
    fun hideLoading()
    /**
     * The error variants differ by payload: a code with text, plain text, a string resource id, or
     * no payload for offline and generic errors.
     */
    fun showErrorWithCode(code: Int, message: String)

    fun showInfo(message: String)

    fun showError(message: String)

    fun showSigningRequired()
    fun signPayment(reservation: Reservation)

    fun showOfflineError()
    fun showGenericError()
    fun showDateRange(from: String, to: String)

    fun openEditPayment(reservation: Reservation)

    fun openCrossBorderEdit(paymentData: Reservation)

    fun closeScreen()

    fun showPaymentStatus(payments: PaymentStatus)

    fun showEmptyState()

    fun showPaymentResults(payments: PaymentResults, payment: PaymentItem2)
    fun showDeleteConfirmation(it: Reservation)

    fun showCancelConfirmation(it: Reservation)

    fun openReservation(it: Reservation)

    fun showPaymentConfirmation(it: Reservation, confirmed: Boolean)

    fun showAlert(message: String, title: String)

    fun showErrorResource(id: Int)
    fun openPaymentDetails(it: Reservation)
    fun showDeleteSuccess()
    fun openNewPayment()


}
