/*
 * Failure path when the setup presenter's account products cannot load: logs "failed-service-call"
 * with the service error text and shows the view's error.
 */
package app.einvoice.subscription

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

class ServiceCallFailureHandler(val presenter: SubscriptionSetupPresenter) : I8.e_2<Throwable> {

  override fun accept(error: Throwable) {
    val serviceError = ServiceError.fromThrowable(error)
    Analytics.tracker.logError(error, "einvoicemanagement_error", "failed-service-call", serviceError.error)
    presenter.getView().showError()
  }
}
