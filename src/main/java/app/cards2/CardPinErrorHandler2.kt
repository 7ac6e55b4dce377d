/*
 * Casts the value to Throwable, logs a failed card PIN fetch, then has the presenter show the
 * error.
 */
package app.cards2

import I8.e_2
import app.analytics2.Analytics

internal class CardPinErrorHandler2<T>(private val presenter: CardDetailsPresenter) :
  e_2<T> {
  override fun accept(e: T) {
    Analytics.tracker.logException(e as Throwable, "cards_error", "Failed to fetch card PIN", e.message)
    presenter.showError(e)
  }
}
