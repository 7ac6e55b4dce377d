/*
 * Error callback for SubscriptionEditPresenter: a failed save is converted to a ServiceError,
 * logged as "failed to save subscription edit", and the view shows an error.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class SaveSubscriptionErrorHandler(val presenter: SubscriptionEditPresenter) : I8.e_2<Throwable> {

  override fun accept(error: Throwable) {
    val serviceError = ServiceError.fromThrowable(error)
    Analytics.tracker.logError(error, "einvoicemanagement_error", "failed to save subscription edit", serviceError.error)
    presenter.getView().showError()
  }
}
