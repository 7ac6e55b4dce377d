/*
 * Shows the error through the presenter first, then logs a failed public-key fetch for viewing the
 * PIN, along with the error that ServiceError derives from it.
 */
package app.cards2

import I8.e_2
import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

internal class PublicKeyErrorHandler<T>(private val presenter: CardDetailsPresenter) :
  e_2<T> {
  override fun accept(e: T) {
    presenter.showError(e as Throwable)
    Analytics.tracker.logException(
      e,
      "cards_error",
      "Failed to fetch public key for view PIN",
      ServiceError.fromThrowable(e).getError()
    )
  }
}
