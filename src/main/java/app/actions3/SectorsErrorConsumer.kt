package app.actions3

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

/**
 * Handles a failed sectors request of the creditor search: the error is tracked and the screen
 * shows its error state.
 */
class SectorsErrorConsumer(
    val presenter: CreditorSearchPresenter
) : I8.e_2<Throwable> {

    override fun accept(e: Throwable) {
        val serviceError: ServiceError = ServiceError.create(e)
        Analytics.trackEvent(
            e,
            "direct_debit_error",
            "fetch sectors failed",
            serviceError.errorCode
        )
        presenter.view.showError()
    }
}
