/*
 * Failure path for a subscription edit on SubscriptionEditPresenter2: the throwable becomes a
 * ServiceError, is logged as "error-editing", and the view shows an error.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class EditFailureHandler(val presenter: SubscriptionEditPresenter2) : I8.e_2<Throwable> {

  override fun accept(error: Throwable) {
    val serviceError = ServiceError.fromThrowable(error)
    Analytics.tracker.logError(error, "einvoicemanagement_error", "error-editing", serviceError.error)
    presenter.getView().showError()
  }
}
