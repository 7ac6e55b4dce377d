/*
 * Turns the first details emission of the repository stream for one repayment's loan and invoice
 * ids into a suspending call; a stream error, or completion without an item under firstOrError,
 * resumes the caller with that exception.
 */
package app.dispatch4

import app.loan.invoice.PelriVanDetails
import app.loan.invoice.LoanRepayment
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class FetchDetailsLoader(
	private val owner: PaymentDetailsPresenter,
	private val invoiceId: LoanRepayment
) {
	suspend fun loadDetails(): PelriVanDetails {
		return suspendCancellableCoroutine { cont ->
			// The repository's stream is untyped; for a loan and invoice id it emits the invoice details.
			@Suppress("UNCHECKED_CAST")
			val subscription = (owner.paymentRepository.observeTransfers(invoiceId.loanId, invoiceId.invoiceId) as Observable<PelriVanDetails>).firstOrError()
				.subscribe({
					cont.resume(it)
				}, {
					cont.resumeWithException(it)
				})
			// Cancelling the coroutine disposes the subscription so no result reaches a dead
			// continuation.
			cont.invokeOnCancellation {
				subscription.dispose()
			}
		}
	}
}
