package app.actions3

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

/**
 * Handles a failed confirmation of a signed agreement (the add-agreement screen's signing result):
 * the error is tracked and its code shown on the screen, as for a failed add-agreement request.
 */
class ConfirmAgreementErrorConsumer(
    val presenter: AddAgreementPresenter
) : I8.e_2<Throwable> {

    override fun accept(e: Throwable) {
        val serviceError: ServiceError = ServiceError.create(e)
        Analytics.trackEvent(
            e,
            "direct_debit_error",
            "confirm agreement failed",
            serviceError.errorCode
        )
        if (presenter.isViewAttached) {
            presenter.view.showError(serviceError.errorCode)
        }
    }
}
