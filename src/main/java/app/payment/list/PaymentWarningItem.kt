/*
 * Payload for PaymentWarningHolder, whose status ordinal picks the warning shown.
 */
package app.payment.list

import app.loan.invoice.PaymentStatus

data class PaymentWarningItem(val paymentStatus: PaymentStatus)
