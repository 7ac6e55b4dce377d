package analytics

import app.analytics2.InteractionEvent

/**
 * The element kinds of tracked events, under the names some callers reach them by: both
 * [Type] and [Trigger] name an [InteractionEvent.ComponentType].
 */
object AnalyticsEvent {

    /** The kind of element that was used. */
    object Type {
        @JvmField
        val BUTTON: InteractionEvent.ComponentType = InteractionEvent.ComponentType.BUTTON
    }

    /** The kind of element that triggered the event. */
    object Trigger {
        @JvmField
        val BUTTON: InteractionEvent.ComponentType = InteractionEvent.ComponentType.BUTTON
    }
}
