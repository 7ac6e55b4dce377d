/*
 * Handles a failure to fetch or validate a card's delivery address. The failure is reported to
 * analytics with a prefix chosen by exception type. Then the view's info text visibility for 3 is
 * set from CardRules.needsDeliveryAddress on the presenter's state.
 */
package app.cards2

import app.analytics2.Analytics
import app.card.CardRules
import text.Strings

class CardDeliveryAddressErrorHandler(
    val presenter: CardBlockPresenter
) : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        // An IllegalArgumentException gets the invalid-address prefix and anything else gets the
        // fetch-failure prefix, so analytics can tell the two apart.
        val message = when (t) {
            is IllegalArgumentException -> {
                "Card delivery address was invalid, "
            }
            else -> {
                "Fetching of customer address failed, "
            }
        }
        t.message
        Analytics.tracker.trackEvent(
            t,
            "cards_error",
            Strings.join(message, t.message),
            null
        )
        presenter.view.setInfoTextVisible(
            3,
            CardRules.needsDeliveryAddress(
                presenter.variant,
                presenter.features,
                presenter.card,
                presenter.isPending,
                true
            )
        )
    }

}
