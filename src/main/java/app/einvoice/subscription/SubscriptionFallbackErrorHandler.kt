/*
 * Error callback for the identifier validation request started by SubscriptionAddErrorHandler:
 * logs the failure and shows the error banner rather than a full error state.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import io.reactivex.rxjava3.functions.Consumer

class SubscriptionFallbackErrorHandler(private val presenter: InvoicerPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val serviceError = ServiceError.fromThrowable(error)
        Analytics.logError(error, "einvoicemanagement_error", "fetch user details failed", serviceError.error)
        presenter.view.showErrorBanner()
    }
}
