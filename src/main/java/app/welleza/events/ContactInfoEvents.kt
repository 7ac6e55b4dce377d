package app.welleza.events

import app.analytics2.Analytics
import app.analytics2.InteractionEvent

/** Analytics of the dispute flow's contact information step. */
class ContactInfoEvents {

    /** Where the user leaves the contact information edit form to. */
    enum class Direction(val interactionId: String) {
        /** Back to the summary, with the edited details confirmed. */
        BACK("card-dispute-contact-information-back"),

        /** On to the next step of the dispute. */
        NEXT("card-dispute-contact-information-next"),
    }

    fun track(direction: Direction) {
        Analytics.trackInteraction(direction.interactionId, InteractionEvent.ComponentType.BUTTON, null)
    }
}
