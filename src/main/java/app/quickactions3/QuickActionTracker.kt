package app.quickactions3

import app.analytics2.Analytics

/**
 * Tracks the quick actions the customer taps. Each action is sent under the "QuickActions-" prefix,
 * as a button event when it stays in the app and as a screen view when it opens another screen.
 */
object QuickActionTracker {
    private const val PREFIX = "QuickActions-"

    /** A quick action that runs a flow of the app, tracked as a button tap. */
    fun trackEvent(action: String) {
        Analytics.tracker.trackEvent(PREFIX + action)
    }

    /** A quick action that opens a screen, tracked as a view of that screen. */
    fun trackScreen(screen: String) {
        Analytics.tracker.trackScreen(PREFIX + screen)
    }
}
