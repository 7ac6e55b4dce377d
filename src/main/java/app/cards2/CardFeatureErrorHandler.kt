/*
 * A stateless handler that only reports a failed card feature content fetch to analytics as a
 * cards_error event.
 */
package app.cards2

import app.analytics2.Analytics

object CardFeatureErrorHandler : I8.e_2<Throwable> {

    override fun accept(t: Throwable) {
        Analytics.tracker.trackEvent(
            t,
            "cards_error", "failed to fetch card feature content",
            null
        )
    }

}
