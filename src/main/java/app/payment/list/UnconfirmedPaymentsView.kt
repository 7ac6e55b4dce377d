package app.payment.list

import app.loan.invoice.PaymentResults
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import data.repo.ConfirmPaymentResult

/**
 * The list of unconfirmed payments, where the user selects payments and signs them together
 * (UnconfirmedPaymentsFragment, driven by UnconfirmedPaymentsPresenter).
 */
interface UnconfirmedPaymentsView : PaymentListView {
    /** Updates the sign button for [total] selected payments; 0 disables it. */
    fun showProgress(total: Int)

    /** Shows the sign button container once the payments are loaded. */
    fun clearItems()

    /** Redraws a group's subheader after its totals changed. */
    fun setCallback(confirmationPayment: PaymentListSubheader)

    /** Shows the one payment that was just confirmed. */
    fun showPayment(transfer: Transfer)

    /** Shows [message] in a dialog titled [titleId]. */
    fun showErrorMessage(titleId: Int, message: String)

    /** Shows the outcome of a signing that confirmed some payments and not others. */
    fun showPaymentItems(result: PaymentResults, paymentItems: ArrayList<PaymentItem>, data: Reservation)

    /** Shows a localized error text, or the default error for null. */
    fun showText(text: String?)

    /** Shows the error message [resId]. */
    fun showMessage(resId: Int)

    /** Keeps the result of the last confirmation, to restore it with the saved state. */
    fun showDetails(paymentListener: ConfirmPaymentResult?)

    /** Opens the payment form for [data]. */
    fun showAction(data: Reservation)

    /** Starts signing with the given title. */
    fun showTitle(title: String?)

    /** Tells the user that signing was cancelled. */
    fun hideLoading2()

    /** Opens the payment scanner with [data]. */
    fun showStatus(data: Reservation)

    /** Shows or hides the signing progress. */
    fun setLoading(inProgress: Boolean)

    /** Called when the payment data of the list changed. */
    fun onStatusChanged(data: Reservation)
}
