/*
 * Handles a failed subscription edit: logs it as "error-editing" with the service's error text,
 * then has the presenter's view show an error.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class EditErrorHandler(val presenter: SubscriptionEditPresenter2) : I8.e_2<Throwable> {

  override fun accept(error: Throwable) {
    val serviceError = ServiceError.fromThrowable(error)
    Analytics.tracker.logError(error, "einvoicemanagement_error", "error-editing", serviceError.error)
    presenter.getView().showError()
  }
}
