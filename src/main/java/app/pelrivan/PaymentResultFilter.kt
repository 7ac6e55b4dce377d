/*
 * Handles two steps of a multi-payment flow. accept merges a confirmed PaymentResults into the
 * Bundle's EXTRA_RESULT and hands that Bundle to the confirmation presenter, while apply narrows a
 * PaymentsResponse to transfers from one account. Owner and argument are cast differently per
 * method, so an instance built with a presenter and a Bundle can serve only accept, and one built
 * with a PaymentRepositoryImpl and an account String can serve only apply.
 */
package app.pelrivan

import app.analytics.AccountNumberFormatter
import android.os.Bundle
import app.payments.confirm.MultiConfirmationPresenter
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentType
import app.loan.invoice.PaymentsResponse
import app.loan.invoice.Transfer
import app.payment.ui2.PaymentAnalytics
import app.util.ComposeUtils
import v2.BundleHelper

public class PaymentResultFilter(
    public val owner: Any,
    public val argument: Any
) : ThrowingFunction<PaymentsResponse, PaymentsResponse>,
    ThrowingConsumer<PaymentResults> {

    override fun accept(completePaymentResult: PaymentResults) {
        val responseType = ComposeUtils.hasPaymentsOrErrors(completePaymentResult)
        val presenter = owner as MultiConfirmationPresenter
        if (!responseType) {
            PaymentAnalytics.logMissingResult("onConfirmSuccess")
            presenter.view.showError("")
        }

        // Merge with previous state if any
        val sharedBundle = argument as Bundle
        val previousResult = BundleHelper.getParcelable(
            sharedBundle,
            "EXTRA_RESULT",
            PaymentResults::class.java
        )

        var mergedBundle = ComposeUtils.mergePaymentsAndErrors(
            previousResult,
            completePaymentResult.results,
            completePaymentResult.errors
        )

        // Store back in bundle
        sharedBundle.putParcelable("EXTRA_RESULT", mergedBundle)

        presenter.processSigningResult(sharedBundle)
    }

    override fun apply(results: PaymentsResponse): PaymentsResponse {
        val filteredResults = ArrayList<Transfer>()
        val originalResults = results.results
        val authenticatorState = (owner as PaymentRepositoryImpl).authenticatorState

        for (transfer in originalResults) {
            if (PaymentType.EINVOICE == transfer.type && "payer cancelled" == transfer.statusMessage) {
                continue
            }
            // Drops a transfer only when authenticatorState is false, its id is null and its from
            // is null.
            if (!authenticatorState && transfer.id == null) {
                if (transfer.from == null) continue
            }
            filteredResults.add(transfer)
        }

        // Keeps only transfers whose from, after stripSeparators, equals argument; a null or empty
        // from is dropped. For example, an EINVOICE with "payer cancelled", a transfer with an
        // empty from, and one whose stripped from matches argument leave only the last.
        val accountFiltered = ArrayList<Transfer>()
        for (transfer2 in filteredResults) {
            val transferAccount = transfer2.from
            if (!transferAccount.isNullOrEmpty()) {
                val formattedAccount = AccountNumberFormatter.stripSeparators(transferAccount)
                val targetAccount = argument as String
                if (targetAccount == formattedAccount) {
                    accountFiltered.add(transfer2)
                }
            }
        }

        // Errors pass through unfiltered; only the results list is narrowed.
        return PaymentsResponse.create(accountFiltered, results.errors)
    }
}
