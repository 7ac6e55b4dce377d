/*
 * Reports sign outcomes for a transfer to PaymentTracker under "sign error" and "sign success".
 * Both events send the same base fields. A CROSSBORDER payment with cross-border details also
 * sends three extra fields: whether the payment currency equals the from currency, who pays the
 * charges, and the bank country. The error event carries the status message. The cross-border
 * success event passes null in that slot, and the plain success event leaves it out.
 */
package app.payment.ui2

import app.analytics.PaymentTracker
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer

object SignLogger {

    @JvmStatic
    fun logSignError(payment: Transfer) {
        // The crossBorder null check decides which trackPaymentEvent call is made. A CROSSBORDER
        // payment without details goes to the shorter call, with no cross-border fields.
        if (payment.type == PaymentType.CROSSBORDER && payment.crossBorder != null) {
            PaymentTracker.trackPaymentEvent(
                "sign error",
                payment.type,
                payment.currency,
                payment.recurring,
                payment.speed,
                payment.fromAccountNumberType,
                payment.toAccountNumberType,
                payment.requiresSecondChannelConfirmation(),
                payment.statusMessage,
                payment.currency == payment.fromCurrency,
                payment.crossBorder?.getChargePaidBy(),
                payment.crossBorder?.getBankCountry()
            )
        } else {
            PaymentTracker.trackPaymentEvent(
                "sign error",
                payment.type,
                payment.currency,
                payment.recurring,
                payment.speed,
                payment.fromAccountNumberType,
                payment.toAccountNumberType,
                payment.requiresSecondChannelConfirmation(),
                payment.statusMessage
            )
        }
    }

    @JvmStatic
    fun logSignSuccess(payment: Transfer) {
        if (payment.type == PaymentType.CROSSBORDER && payment.crossBorder != null) {
            // The null status message is cast to String?, so this call has the same argument types
            // as the cross-border error call above.
            PaymentTracker.trackPaymentEvent(
                "sign success",
                payment.type,
                payment.currency,
                payment.recurring,
                payment.speed,
                payment.fromAccountNumberType,
                payment.toAccountNumberType,
                payment.requiresSecondChannelConfirmation(),
                null as String?,
                payment.currency == payment.fromCurrency,
                payment.crossBorder?.getChargePaidBy(),
                payment.crossBorder?.getBankCountry()
            )
        } else {
            PaymentTracker.trackPaymentEvent(
                "sign success",
                payment.type,
                payment.currency,
                payment.recurring,
                payment.speed,
                payment.fromAccountNumberType,
                payment.toAccountNumberType,
                payment.requiresSecondChannelConfirmation()
            )
        }
    }
}
