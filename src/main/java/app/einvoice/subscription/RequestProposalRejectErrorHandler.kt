/*
 * Error callback for ProposalPresenter.rejectProposal: logs the failure with the service error
 * value, then shows the retry-failed state on the presenter's view.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import io.reactivex.rxjava3.functions.Consumer

class RequestProposalRejectErrorHandler(
    private val presenter: ProposalPresenter
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val serviceError = ServiceError.fromThrowable(error)
        Analytics.logError(error, "einvoicemanagement_error", "reject request proposal failed", serviceError.error)
        presenter.view.showRetryFailed()
    }
}
