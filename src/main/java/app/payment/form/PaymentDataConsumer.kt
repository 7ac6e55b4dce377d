/*
 * Applies fetched payment details to the form: it clears the payment error, takes the date, resets
 * the recipient account when a code exists, and collapses the scanner once the country's fields
 * are complete.
 */
package app.payment.form

import app.loan.invoice.AccountType
import app.loan.invoice.Reservation
import func.throwing.ThrowingConsumer

class PaymentDataConsumer(val presenter: PaymentFormPresenter) : ThrowingConsumer<Reservation> {
    override fun accept(paymentDetails: Reservation) {
        presenter.paymentError = null
        paymentDetails.date?.let { presenter.setPaymentDate(it) }
        val code = paymentDetails.code
        if (!code.isNullOrEmpty()) {
            presenter.view.resetToAccount()
        }
        presenter.applyPaymentData(paymentDetails)
        // The fields required for a complete payment depend on the country
        val isComplete = when (presenter.variant.countryId()) {
            // For example, country 0 with a code, GIRO priority and a kind is complete; country
            // ids other than 0, 2 and 3 throw IllegalArgumentException after applyPaymentData has
            // already run.
            0 -> !code.isNullOrEmpty() && paymentDetails.priority == AccountType.GIRO && paymentDetails.kind != null
            2 -> !paymentDetails.location.isNullOrEmpty() && !code.isNullOrEmpty()
            3 -> !paymentDetails.message.isNullOrEmpty() && paymentDetails.price != null && !code.isNullOrEmpty()
            else -> throw IllegalArgumentException("Unsupported country")
        }
        if (isComplete) {
            presenter.view.collapseScanner(true)
        }
    }
}
