package tracking

import app.analytics2.InteractionEvent

/** Names of the interaction kinds that the analytics calls take ([InteractionEvent]). */
object Interaction {
    /** The tracked component types ([InteractionEvent.ComponentType]). */
    object Type {
        val BUTTON: InteractionEvent.ComponentType = InteractionEvent.ComponentType.BUTTON
    }
}
