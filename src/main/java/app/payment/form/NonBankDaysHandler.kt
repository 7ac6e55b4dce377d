/*
 * Takes a fresh list of non-bank days, stores them and gives them to the view as selectable dates.
 * It then picks follow-up callbacks from the payment kind, variant type, code and fee eligibility.
 * An empty list changes nothing and keeps the days stored before.
 */
package app.payment.form

import app.welleza.summary.ActionFunction
import app.form.input.PaymentFormView
import app.welleza.summary.UiActionFunction
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.notifications3.ActionHandler
import app.payment5.PaymentVariant
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.DispatchAction2
import func.throwing.ThrowingConsumer
import java.time.LocalDate

class NonBankDaysHandler<T>(
    val nonBankDays: ArrayList<Any>,
    val paymentData: Reservation,
    val context: PaymentFeeInfo,
    val onConfirm: ActionCallback,
    val view: DispatchAction2,
    val onOwnTransfer: ActionFunction,
    val onLbanOrNormal: UiActionFunction,
    val onDefault: ActionHandler
) : ThrowingConsumer<List<Any>> {
    override fun accept(receivedNonBankDays: List<Any>) {
        if (receivedNonBankDays.isNotEmpty()) {
            nonBankDays.clear()
            nonBankDays.addAll(receivedNonBankDays)
            // Confirmation runs only when no payment code is set and the variant reports the
            // payment as after cutoff.
            if (paymentData.code.isNullOrEmpty() && PaymentVariant.isAfterCutoff(
                    context.variant,
                    paymentData,
                    false
                )
            )
                onConfirm.invoke()
            @Suppress("UNCHECKED_CAST")
            (view.invoke() as PaymentFormView).setSelectableDates(nonBankDays as ArrayList<LocalDate>)
            // For example, variant type 0, kind NORMAL and summary "NB" count as an own transfer;
            // the same payment with type 1 does not.
            val isOwnTransferForS3 =
                (context.variant.type() == 3 || context.variant.type() == 0) &&
                        (paymentData.kind == PaymentType.LBAN || paymentData.kind == PaymentType.NORMAL)
            val isOwnTransfer =
                paymentData.kind == PaymentType.OWN_TRANSFER || isOwnTransferForS3 && "NB" == paymentData.summary
            if (isOwnTransfer) onOwnTransfer.invoke()

            val isPaymentCodeEmpty = paymentData.code.isNullOrEmpty()
            // A set code skips both callbacks when the payment is free-withdrawal eligible or is
            // type 0 with LBAN or NORMAL. Otherwise own transfers get onLbanOrNormal after
            // onOwnTransfer, and all other payments get onDefault.
            when {
                isPaymentCodeEmpty ->
                    if (isOwnTransfer) onLbanOrNormal.invoke() else onDefault.invoke()
                !context.isFreeWithdrawalEligible(paymentData) && !(context.variant.type() == 0 && (paymentData.kind == PaymentType.LBAN || paymentData.kind == PaymentType.NORMAL)) ->
                    if (isOwnTransfer) onLbanOrNormal.invoke() else onDefault.invoke()
            }
        }
    }
}
