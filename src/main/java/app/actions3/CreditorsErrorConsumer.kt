package app.actions3

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

/**
 * Handles a failed request for the next page of creditors: tracked as a failed creditors fetch,
 * as [CreditorSearchPresenter.fetchCreditors] does, and the screen shows its error state.
 */
class CreditorsErrorConsumer(
    val presenter: CreditorSearchPresenter
) : I8.e_2<Throwable> {

    override fun accept(e: Throwable) {
        val serviceError: ServiceError = ServiceError.create(e)
        Analytics.trackEvent(
            e,
            "direct_debit_error",
            "fetch creditors failed",
            serviceError.errorCode
        )
        presenter.view.showError()
    }
}
