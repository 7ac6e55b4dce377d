/*
 * Error callback for SubscriptionSetupPresenter that logs the failure as "failed-service-call"
 * with the service's error text, then shows the setup view's error.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class ServiceCallErrorHandler(val presenter: SubscriptionSetupPresenter) : I8.e_2<Throwable> {

  override fun accept(error: Throwable) {
    val serviceError = ServiceError.fromThrowable(error)
    Analytics.tracker.logError(error, "einvoicemanagement_error", "failed-service-call", serviceError.error)
    presenter.getView().showError()
  }
}
