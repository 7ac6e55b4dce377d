/*
 * Handles a failed agreement delete. The error is cast to Throwable, wrapped in a ServiceError and
 * logged as a direct_debit_error event, and its code is shown on CreditorPresenter's view.
 */
package app.actions3

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class DeleteAgreementErrorHandler<T : Any>(
    val presenter: CreditorPresenter
) : I8.e_2<T> {

    override fun accept(e: T) {
        e as Throwable
        val serviceError: ServiceError = ServiceError.create(e)
        Analytics.trackEvent(
            e,
            "direct_debit_error",
            "delete agreement failed",
            serviceError.errorCode
        )
        presenter.view.showError(serviceError.errorCode)
    }
}
