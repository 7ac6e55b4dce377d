package app.analytics2

import app.analytics2.InteractionEvent.ComponentType as AnalyticsElementType

/**
 * Short entry points for user actions, handed to [Analytics.tracker].
 */
object AnalyticsSdkManager {

    /** A pressed button; [label] goes along as the event value. */
    fun trackAction(interactionId: String, label: String? = null) {
        Analytics.tracker.trackButton(interactionId, label)
    }

    /** An action on an element of the given [type], with an optional [value]. */
    fun trackElementAction(interactionId: String, type: AnalyticsElementType?, value: String?) {
        Analytics.tracker.trackLink(interactionId, type, value)
    }
}
