/*
 * Logs a failed savings check to the presenter's error tracker, with the second argument left
 * null.
 */
package app.navigation2

import func.throwing.ThrowingConsumer

class SavingsErrorConsumer(
    private val presenter: OfferCtaPresenter
) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.analytics.tracker.logError("failed to open savings view", null, error)
    }
}
