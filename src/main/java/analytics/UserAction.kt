package analytics

import app.analytics2.InteractionEvent

/** A user action sent to analytics (see app.analytics2.Analytics.trackAction). */
class UserAction {

    /** What the user acted on, sent as the event's [componentType]. */
    enum class Type(val componentType: InteractionEvent.ComponentType) {
        BUTTON(InteractionEvent.ComponentType.BUTTON),
        INPUT(InteractionEvent.ComponentType.INPUT),
    }
}
