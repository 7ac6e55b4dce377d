/*
 * Handles a failed cards load by showing the error and ending loading on the list view, then
 * reporting the failure to analytics.
 */
package app.cards2

import app.analytics2.Analytics
import java.util.NoSuchElementException

class CardsLoadErrorHandler(
    val presenter: CardsListPresenter
) : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        presenter.view.showError(t)
        presenter.view.setLoading(false)
        // A NoSuchElementException is shown to the user but not reported, so only other failures
        // reach analytics.
        if (t !is NoSuchElementException) {
            Analytics.tracker.trackEvent(
                t,
                "cards_error",
                "failed to get cards",
                null
            )
        }
    }

}
