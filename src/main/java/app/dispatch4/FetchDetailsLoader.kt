package app.dispatch4

import app.loan.invoice.PelriVanDetails
import app.loan.invoice.LoanRepayment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class FetchDetailsLoader(
	private val owner: CacheEntry,
	private val invoiceId: LoanRepayment
) {
	suspend fun loadDetails(): PelriVanDetails {
		// Resumes with the details fetched for this loan and invoice, or their error.
		return suspendCancellableCoroutine { cont ->
			val subscription = owner.repository.fetchDetails(invoiceId.loanId, invoiceId.invoiceId)
				.subscribe({
					cont.resume(it)
				}, {
					cont.resumeWithException(it)
				})
			// Cancellation disposes the subscription.
			cont.invokeOnCancellation {
				subscription.dispose()
			}
		}
	}
}
