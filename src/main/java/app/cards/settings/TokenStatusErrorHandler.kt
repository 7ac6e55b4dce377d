package app.cards.settings

import app.analytics2.Analytics

/**
 * Singleton with no state for a failed Google Pay token status request of the card enrol promo.
 * It only tracks the failure; the promo stays as it is.
 */
object TokenStatusErrorHandler : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        Analytics.tracker.trackEvent(
            t,
            "cards_error", "failed to fetch token status",
            null
        )
    }
}
