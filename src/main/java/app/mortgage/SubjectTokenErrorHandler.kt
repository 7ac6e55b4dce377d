/*
 * Handles a failed token exchange by logging the throwable to Analytics with the client id in the
 * message, then having the presenter's view show an error.
 */
package app.mortgage

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

class SubjectTokenErrorHandler<T>(
        private val clientId: String,
        private val presenter: MortgageLinkPresenter) : ThrowingConsumer<Throwable> {
    override fun accept(e: Throwable) {
        Analytics.logException(e, "token_exchange_error", "failed to get subject token for target clientId $clientId", null)
        presenter.view.showError()
    }
}
