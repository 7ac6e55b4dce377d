/*
 * On a failed notifications fetch, asks the view for its retry state and logs the error cast to
 * Throwable.
 */
package app.loans.payment

import app.analytics2.Analytics
import I8.e_2

class NotificationsErrorObserver<T : Any?>(val presenter: LoanNotificationsPresenter) : e_2<T> {
  override fun accept(error: T) {
    presenter.view.onRetry()
    Analytics.logException(error as Throwable, "loans_error", "failed to fetch loan payment notifications")
  }
}
