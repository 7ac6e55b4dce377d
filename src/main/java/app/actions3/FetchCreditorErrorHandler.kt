/*
 * Handles a failed creditor fetch. It first clears the AgreementSummaryPresenter's agreement, then
 * logs the error as a direct_debit_error event and shows its ServiceError code on the view.
 */
package app.actions3

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class FetchCreditorErrorHandler<T : Any>(
    val presenter: AgreementSummaryPresenter
) : I8.e_2<T> {

    override fun accept(e: T) {
        e as Throwable
        presenter.agreement = null
        val serviceError: ServiceError = ServiceError.create(e)
        Analytics.trackEvent(
            e,
            "direct_debit_error",
            "fetch creditor failed",
            serviceError.errorCode
        )
        presenter.view.showError(serviceError.errorCode)
    }
}
