/*
 * The error callback of the internet usage patch. It shows an update error, reloads the card
 * without refresh and reports the failure. It clears updating only as its last step.
 */
package app.cards2

import app.analytics2.Analytics
import app.card2.Card

class EcomUsageErrorHandler(
    val presenter: CardPermissionPresenter,
    val card: Card
) : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        t.message
        presenter.view.showEcomUpdateError()
        // The reload keeps the user's pending choice, because the presenter's permission is
        // already set.
        presenter.loadCard(card.id, false)
        Analytics.tracker.trackEvent(
            t,
            "card_online_usage_ecom_error",
            "failed to update internet usage",
            null
        )
        presenter.updating = false
    }

}
