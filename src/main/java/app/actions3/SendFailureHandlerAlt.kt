/*
 * Does the same as SendFailureHandler. The error is wrapped in a ServiceError and logged as
 * "error-in-sending" under direct_debit_error, and its code is shown on DirectDebitPresenter's
 * view.
 */
package app.actions3

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class SendFailureHandlerAlt<T : Any>(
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
