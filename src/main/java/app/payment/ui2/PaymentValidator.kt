/*
 * Decides whether a transfer can be signed by combining due-date, status, permission and signature
 * checks. When the payment fails and the save has failed, it logs each check's result through
 * PaymentAnalytics.
 */
package app.payment.ui2

import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer
import java.time.LocalDate

object PaymentValidator {

    /** Checks whether a payment is valid for signing. */
    @JvmStatic
    fun isSignable(
        payment: Transfer?,
        today: LocalDate,
        crossBorder: Boolean,
        useSignature: Boolean,
        allowToEdit: Boolean,
        saveFailed: Boolean
    ): Boolean {
        if (payment == null) {
            return false
        }

        // Passes when editing is allowed, for e-invoices, or when the due date is today or later.
        // A null due date fails unless one of the first two holds.
        val hasDueDate = (allowToEdit || payment.type == PaymentType.EINVOICE) ||
            payment.dueDate?.let { !it.isBefore(today) } == true

        val isUnconfirmedOrOnHold = payment.status == PaymentStatus.UNCONFIRMED ||
            payment.status == PaymentStatus.ONHOLD

        val hasPermission = (payment.type != PaymentType.CROSSBORDER) || crossBorder

        val isNotSigned = !useSignature || payment.firstSignatoryName == null

        val isAcceptedEInvoice = payment.type == PaymentType.EINVOICE &&
            payment.status == PaymentStatus.ACCEPT

        if (!(hasDueDate && isUnconfirmedOrOnHold && hasPermission && isNotSigned) && !isAcceptedEInvoice) {
            if (saveFailed) {
                // Logs five booleans in check order, for example "Sign:
                // true/false/true/true/false".
                val compositeFlag = String.format(
                    "Sign: %s/%s/%s/%s/%s",
                    hasDueDate,
                    isUnconfirmedOrOnHold,
                    hasPermission,
                    isNotSigned,
                    isAcceptedEInvoice
                )
                PaymentAnalytics.logPaymentButton(compositeFlag, payment)
            }
        }

        // An accepted e-invoice is signable whatever the other checks say. Otherwise every check
        // must hold, and the payment must not require second-channel confirmation.
        return (hasDueDate && isUnconfirmedOrOnHold && !payment.requiresSecondChannelConfirmation() &&
            hasPermission && isNotSigned) || isAcceptedEInvoice
    }
}
