/*
 * Handles a failed send for DirectDebitPresenter. The error becomes a ServiceError and is logged
 * as a direct_debit_error event "error-in-sending", and its code is shown on the view.
 */
package app.actions3

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class SendFailureHandler<T : Any>(
    val presenter: DirectDebitPresenter
) : I8.e_2<T> {

    override fun accept(e: T) {
        e as Throwable
        val serviceError: ServiceError = ServiceError.create(e)
        Analytics.trackEvent(
            e,
            "direct_debit_error",
            "error-in-sending",
            serviceError.errorCode
        )
        presenter.view.showError(serviceError.errorCode)
    }
}
