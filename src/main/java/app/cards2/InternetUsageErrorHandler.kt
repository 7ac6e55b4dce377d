/*
 * The error callback of an internet usage update. It shows a save failure, reloads the card by the
 * presenter's stored id and reports the failure. It clears updating last.
 */
package app.cards2

import app.analytics2.Analytics

class InternetUsageErrorHandler(
    val presenter: CardInternetUsagePresenter
) : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        presenter.view.showSaveFailed()
        // cardId is set only by refreshCard; if no load has run, the !! throws a
        // NullPointerException.
        presenter.refreshCard(presenter.cardId!!, false)
        Analytics.tracker.trackEvent(
            t,
            "cards_online_usage_error",
            "failed to update internet usage",
            null
        )
        presenter.updating = false
    }

}
