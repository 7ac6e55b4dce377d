/*
 * Reports each failed offer fetch to Tracker as offer_error, without rethrowing it.
 */
package app.productstore

import app.analytics2.Tracker

object OfferErrorHandler : I8.e_2<Throwable> {
  override fun accept(throwable: Throwable) {
    Tracker.trackError(throwable, "offer_error", "failed to fetch product store offers", null)
  }
}
