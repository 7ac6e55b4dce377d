/*
 * Logs a failure with the service error value and switches the InvoicerPresenter's view to its
 * error state, rather than the error banner.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import io.reactivex.rxjava3.functions.Consumer

class UserDetailsErrorHandler(private val presenter: InvoicerPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val serviceError = ServiceError.fromThrowable(error)
        Analytics.logError(error, "einvoicemanagement_error", "fetch user details failed", serviceError.error)
        presenter.view.showError()
    }
}
