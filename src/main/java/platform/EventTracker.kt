package platform

import app.analytics2.Analytics
import app.analytics2.InteractionEvent

/**
 * Sends a screen's views and how far it was scrolled to analytics.
 */
class EventTracker {

    /** The screen at [screenPath] was shown. */
    fun trackScreenView(screenPath: String) {
        Analytics.tracker.trackScreen(screenPath)
    }

    /** The screen at [screenPath] was scrolled to [depthPercent] % of its content. */
    fun trackScrollDepth(screenPath: String, depthPercent: Int) {
        Analytics.tracker.trackInteraction(
            "scroll-depth-$depthPercent",
            InteractionEvent.ComponentType.OTHER,
            value = screenPath
        )
    }
}
