/*
 * Decides for each transfer whether it becomes a DetailsViewModel or a PaymentItem2. Before that,
 * it reads three settings from the presenter and works out today's date from the cached server
 * time, falling back to the device clock. A transfer only becomes a DetailsViewModel when it has a
 * source account, is not on hold, passes PaymentValidator.isSignable, and is not an e-invoice that
 * is undated or past due.
 */
package app.dispatch4

import android.os.SystemClock
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer
import app.payment.list.DetailsViewModel
import app.payment.list.PaymentItem2
import app.payment.list.PaymentListView
import app.payment.ui2.PaymentValidator
import app.session2.ServerClock
import func.throwing.ThrowingFunction
import nb.common.config.FeatureFlag
import java.time.LocalDateTime

class PaymentEligibilityMapper(val view: PaymentListPresenter<PaymentListView>) :
    ThrowingFunction<Transfer, Any> {

    override fun apply(payment: Transfer): Any {
        val isCrossBorderEnabled = view.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM)
        // strict is true only for the variant at index 0. It is passed on to isSignable.
        val strict = view.variant.index() == 0
        val isConfirmationWithPastPaymentDateEnabled =
            view.features.isEnabled(FeatureFlag.PAYMENT_CONFIRM_PAST_DUE_DATE)
        // Server time advanced by the time elapsed since the last sync
        val syncedAt = ServerClock.syncElapsedMillis
        // Stays 0 when no sync has been recorded. For example, a sync at 10,000 ms and an
        // elapsedRealtime of 75,500 ms give 65 seconds, because the integer division drops the
        // remainder.
        var elapsedSeconds = 0L
        if (syncedAt > 0L) {
            elapsedSeconds = (SystemClock.elapsedRealtime() - ServerClock.syncElapsedMillis) / 1000
        }
        // Null when there is no cached server time, and then the device's local date is used as
        // today.
        val serverNow = ServerClock.cachedServerTime?.toLocalDateTime()?.plusSeconds(elapsedSeconds)
        val now = (serverNow ?: LocalDateTime.now()).toLocalDate()
        val dueDate = payment.dueDate
        // False only for an e-invoice with no due date or with a due date before today. For
        // example, an e-invoice due yesterday is false and falls through to PaymentItem2.
        val unpublishedOrFuture = !(payment.type == PaymentType.EINVOICE &&
            (dueDate == null || dueDate.isBefore(now)))
        // A missing or empty source account, or the ONHOLD status, decides the result before
        // isSignable is called.
        return if (payment.from.isNullOrEmpty() || payment.status == PaymentStatus.ONHOLD) {
            PaymentItem2(payment)
        } else if (PaymentValidator.isSignable(
                payment,
                now,
                isCrossBorderEnabled,
                strict,
                isConfirmationWithPastPaymentDateEnabled,
                false
            ) && unpublishedOrFuture
        ) {
            DetailsViewModel(payment)
        } else {
            PaymentItem2(payment)
        }
    }

}
