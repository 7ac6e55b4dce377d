/*
 * Builds the signing report for a batch of payments and lets the user confirm an on-hold transfer
 * again. processSigningResult reads the results and the signed payments from a bundle and sorts
 * them into on-hold, failed and confirmed lists. Failed items get a string resource through
 * getResIdFromErrorCode and are logged. The three lists, each headed by its title resource, then
 * go to the view. onPaymentItemClicked confirms one transfer again, and it either starts signing
 * or merges the returned errors into the same bundle and runs processSigningResult again.
 */
package app.payments.confirm

import android.os.Build
import android.os.Bundle
import app.base.BasePresenter
import app.bundle.BundleExtras
import androidx.core.os.BundleCompat
import app.finance.ui.isNotNullOrEmpty
import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentStatus
import app.loan.invoice.Transfer
import app.payment.confirmation.PaymentConfirmationView
import app.payment.list.PaymentItem
import app.payment.list.PaymentItem2
import app.payment.ui2.PaymentAnalytics
import app.payment.ui2.SignLogger
import app.payment5.PaymentVariant
import app.reactive.functions.ErrorConsumer
import app.ui.util.ContextHolder
import app.ui.util.findStringResId
import app.util.ComposeUtils
import com.google.android.gms.internal.measurement.a3_2
import data.repo.ConfirmPaymentResult
import data.repo.TransactionRepository
import func.throwing.ThrowingFunction
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import java.util.Locale

class MultiConfirmationPresenter(
    private val variant: AppVariant,
    val paymentService: TransactionRepository,
    private val errorProvider: ContextHolder
) : BasePresenter<PaymentConfirmationView>() {

    fun processSigningResult(args: Bundle) {
        val paymentResults = BundleCompat.getParcelable(args, "EXTRA_RESULT", PaymentResults::class.java)
        // From API 33 the payments are read through BundleExtras, and below that from the
        // EXTRA_PAYMENTS extra. If either is missing, an IllegalArgumentException is thrown.
        val allPayments = if (Build.VERSION.SDK_INT >= 33) {
            @Suppress("UNCHECKED_CAST")
            (BundleExtras.getPayments(args) as ArrayList<PaymentItem>?)
        } else {
            args.getParcelableArrayList<PaymentItem>("EXTRA_PAYMENTS")
        } ?: throw IllegalArgumentException("Signed payments extra is missing")

        // The lists are typed Any because each non-empty list later gets a title resource id at
        // index 0.
        val onHoldPayments = arrayListOf<Any>()
        val failedPayments = arrayListOf<Any>()
        val confirmedPayments = arrayListOf<Any>()

        val errorCodeResId = DEFAULT_ERROR_RES_ID

        // Results are used only when they account for every signed payment. For example, 3
        // payments with 2 results and 1 error pass. 2 results with no error send all 3 payments to
        // failed with the default message.
        if (paymentResults != null && paymentResults.results.size + paymentResults.errors.size == allPayments.size) {
            paymentResults.results.forEach { result ->
                when (result.status) {
                    // These four statuses count as confirmed. Every other status is on hold or
                    // failed.
                    PaymentStatus.CONFIRMED, PaymentStatus.PAID, PaymentStatus.CLOSED, PaymentStatus.INPROGRESS -> {
                        confirmedPayments.add(PaymentItem2(result))
                    }

                    else -> {
                        // Items needing second-channel confirmation go on hold with pendingSync
                        // false, and ONHOLD items with pendingSync true. Anything else fails, and
                        // its priority holds the mapped string resource.
                        if (result.requiresSecondChannelConfirmation()) {
                            result.pendingSync = false
                            onHoldPayments.add(PaymentItem2(result))
                        } else if (result.status == PaymentStatus.ONHOLD) {
                            result.pendingSync = true
                            onHoldPayments.add(PaymentItem2(result))
                        } else {
                            result.priority = getResIdFromErrorCode(result.statusMessage)
                            failedPayments.add(PaymentItem2(result))
                            PaymentAnalytics.analytics.reportError("Payment#Create", "MultiConfirmationPresenter", "Invalid status: " + result.id + '/' + result.status + '/' + result.statusMessage)
                        }
                    }
                }
            }

            // Each error picks the first signed payment with the same id.
            val erroredPayments = ArrayList<PaymentItem>()
            for (error in paymentResults.errors) {
                for (payment in allPayments) {
                    // An error with no paymentId, or with an id that matches no transfer, adds
                    // nothing. Two errors with the same id add that payment twice.
                    if (error.paymentId != null && error.paymentId == (payment as? Transfer)?.id) {
                        erroredPayments.add(payment)
                        break
                    }
                }
            }

            // Each errored payment starts with the default message and then takes the message of
            // the first error with its id.
            erroredPayments.forEach { payment ->
                payment.setPriority(errorCodeResId)
                for (error in paymentResults.errors) {
                    if (error.paymentId == null || error.paymentId != (payment as? Transfer)?.id) {
                        continue
                    }

                    val mappedErrorResId = getResIdFromErrorCode(error.error)
                    // The contact resource means the code was not known, so the error_ key is
                    // looked up again with the default message passed in its place. Both X and
                    // error_X give the key error_X.
                    if (mappedErrorResId != CONTACT_SUPPORT_RES_ID) {
                        payment.setPriority(mappedErrorResId)
                    } else {
                        val errorKey = error.error?.let { "error_" + it.removePrefix("error_") }
                        val stringResId = errorProvider.context.findStringResId(errorCodeResId, errorKey)
                        payment.setPriority(stringResId)
                    }
                    break
                }
                failedPayments.add(payment)

                // Every error in the batch is reported once for each errored payment, followed by
                // that payment's payee, status and amount.
                paymentResults.errors.forEach { error ->
                    PaymentAnalytics.analytics.reportError("Payment#Create", "MultiConfirmationPresenter", "Error details: ${error.paymentId}/${error.error}/${error.errorDescription}")
                }
                PaymentAnalytics.analytics.reportError("Payment#Create", "MultiConfirmationPresenter", "Error details: ${payment.payeeName}/${payment.status}/${payment.formatAmount(variant, PaymentAnalytics.loggerLazy.value)}")
            }

        } else {
            // With missing or inconsistent results, every payment fails with the default message
            // and one report is sent per payment.
            allPayments.forEach { payment ->
                payment.setPriority(errorCodeResId)
                failedPayments.add(payment)

                val reportMessage = if (paymentResults != null) {
                    "Result inconsistent, ${paymentResults.results.size}/${paymentResults.errors.size}/${allPayments.size}"
                } else {
                    "Result inconsistent, result null"
                }

                PaymentAnalytics.analytics.reportError("Payment#Create", "MultiConfirmationPresenter", reportMessage)
            }
        }

        // Each non-empty section starts with its title resource id.
        if (onHoldPayments.isNotEmpty()) {
            // The title sits at index 0, so the payment rows shift by one. Only transfers are
            // logged as sign successes.
            onHoldPayments.add(0, R.string.Payments_PaymentsReportAttentionNeeded_mobile)
            ReportItemStatusHelper.markReportItems(onHoldPayments)
        }

        if (failedPayments.isNotEmpty()) {
            failedPayments.add(0, R.string.Payments_PaymentsReportFailed)
            // The title id at index 0 is not a Transfer, so it is skipped. Only Transfer items are
            // logged as sign errors.
            failedPayments.forEach { payment ->
                if (payment is Transfer) {
                    SignLogger.logSignError(payment)
                    PaymentAnalytics.logSigningErrorWithPayment("MultiConfirmationPresenter", payment)
                }
            }
        }

        if (confirmedPayments.isNotEmpty()) {
            confirmedPayments.add(0, R.string.Payments_Household_PaymentsReportConfirmed)
            ReportItemStatusHelper.markReportItems(confirmedPayments)
        }

        // Loading is hidden only after the lists are shown. This also ends the loading that
        // onPaymentItemClicked started.
        view.showItems(onHoldPayments, failedPayments, confirmedPayments)
        view.hideLoading()
    }

    // Known status messages first, then an "error_" string resource, else the contact message.
    fun getResIdFromErrorCode(errorCode: String?): Int {
        if (errorCode == null) {
            return CONTACT_SUPPORT_RES_ID
        }

        // The code is normalised before lookup, so Limit Exceeded becomes limit_exceeded.
        // Locale.ROOT keeps lowercasing the same in every device locale.
        val statusMessage = PaymentVariant.Companion.statusMessages[errorCode.replace(" ", "_").lowercase(Locale.ROOT)]
        return if (statusMessage != null) {
            statusMessage
        } else {
            // The error_ prefix is stripped once and added back, so timeout and error_timeout both
            // look up error_timeout.
            val adjustedErrorCode = "error_" + errorCode.removePrefix("error_")
            errorProvider.context.findStringResId(CONTACT_SUPPORT_RES_ID, adjustedErrorCode)
        }
    }

    fun onPaymentItemClicked(extras: Bundle?, paymentListItem: PaymentItem) {
        // Only clicks on on-hold transfers with non-null extras do anything.
        if (paymentListItem !is Transfer || paymentListItem.status != PaymentStatus.ONHOLD || extras == null) {
            return
        }

        val paymentId = paymentListItem.id
        view.showLoading()
        if (paymentId == null) {
            throw RuntimeException("Payment ID was null when it shouldn't have been")
        }

        val paymentIds = listOf(paymentId)
        // ErrorResultMapper turns a thrown error into a result with an empty orderId, so a failure
        // takes the else branch below.
        S8.z_2(paymentService.confirmPayments(paymentIds), ErrorResultMapper)
            .l({ confirmPaymentResult: ConfirmPaymentResult ->
                if (confirmPaymentResult.orderId.isNotEmpty()) {
                    view.startSigning(confirmPaymentResult.orderId)
                } else {
                    view.hideLoading()

                    // If there are no errors either, the missing result is logged and an empty
                    // error is shown, and the report is still rebuilt.
                    if (!confirmPaymentResult.errors.isNotNullOrEmpty()) {
                        PaymentAnalytics.logMissingResult("paymentClicked")
                        view.showError("")
                    }

                    // The merged results overwrite EXTRA_RESULT in extras, so processSigningResult
                    // and later reads of the bundle see them.
                    extras.putParcelable("EXTRA_RESULT", ComposeUtils.mergePaymentsAndErrors(BundleCompat.getParcelable(extras, "EXTRA_RESULT", PaymentResults::class.java), emptyList(), confirmPaymentResult.errors))
                    processSigningResult(extras)
                }
            }, ErrorConsumer.DEFAULT)
    }

    object ReportItemStatusHelper {

        /**
         * Logs each transfer in a report list as a sign success. Title ids and other items are
         * skipped.
         */
        fun markReportItems(reportItems: ArrayList<Any>) {
            reportItems.forEach { item ->
                if (item is Transfer) {
                    SignLogger.logSignSuccess(item)
                }
            }
        }
    }

    // Turns a failed confirmation into a result that only carries the errors.
    object ErrorResultMapper : io.reactivex.rxjava3.functions.Function<Throwable, F8.n_2<ConfirmPaymentResult>> {

        /**
         * Builds a ConfirmPaymentResult with an empty orderId, so onPaymentItemClicked treats it
         * as a failure and reports its errors.
         */
        override fun apply(error: Throwable): F8.n_2<ConfirmPaymentResult> {
            val serviceError = ServiceError.create(error)
            val errors = a3_2.h(serviceError)
            return F8.n_2.i(ConfirmPaymentResult("", errors, null))
        }
    }

    companion object {

        /**
         * Apart from being a message, this value tells the callers of getResIdFromErrorCode that
         * the code was not known.
         */
        @JvmField
        val CONTACT_SUPPORT_RES_ID = R.string.G_Contact_Cydalia247

        /**
         * Fallback message for failed payments that no error matches, and for the whole batch when
         * the results are inconsistent.
         */
        @JvmField
        val DEFAULT_ERROR_RES_ID = R.string.error_default
    }
}
