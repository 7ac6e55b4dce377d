/*
 * Logs a failed category lookup to the presenter's error tracker, under the action's analytics id,
 * along with the error.
 */
package app.navigation2

import func.throwing.ThrowingConsumer

class CategoryErrorConsumer(
    private val presenter: OfferCtaPresenter,
    private val analyticsId: String
) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.analytics.tracker.logError(
            analyticsId,
            "failed to open category",
            error
        )
    }
}
