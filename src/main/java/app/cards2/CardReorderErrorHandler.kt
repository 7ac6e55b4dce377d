/*
 * Handles a failed card reorder by showing an error dialog on the presenter's view and reporting
 * the throwable to analytics as a cards_error.
 */
package app.cards2

import app.analytics2.Analytics

class CardReorderErrorHandler(
    val presenter: CardBlockPresenter
) : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        presenter.view.showErrorDialog()
        Analytics.tracker.trackEvent(
            t,
            "cards_error",
            "failed to reorder card",
            null
        )
    }

}
