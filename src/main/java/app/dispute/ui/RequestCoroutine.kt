/*
 * Fetches one transaction by key through the presenter's service, passes a successful result to
 * the presenter, and reports any other failure through its error handler.
 */
package app.dispute.ui

import java.util.concurrent.CancellationException

class RequestCoroutine(private val presenter: app.dispute.ui.CategoryPresenter,
val key: kotlin.String) {
      suspend operator fun invoke(): kotlin.Unit {
         // runCatching traps every Throwable, cancellation included, so the check below filters it
         // out.
         val result = runCatching {
            presenter.pfmService.fetchTransaction(key)
        }
        result.onSuccess { transaction ->
            presenter.setTransaction(transaction)
        }
        // Cancellation is not reported as an error
        if(result.exceptionOrNull().let { it != null && it !is CancellationException
        }) {
            presenter.errorHandler().report()
        }
    }
}
