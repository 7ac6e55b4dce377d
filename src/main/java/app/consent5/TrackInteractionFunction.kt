/*
 * Supplies ConsentPresenter's default trackInteraction: a Function5 object that forwards its five
 * arguments unchanged and in the same order to Analytics.trackInteraction, returning Unit.
 */
package app.consent5

import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent

// Calls Analytics.trackInteraction with its last parameter (the tag) left out.
internal class TrackInteractionFunction :
    Function5<String, InteractionEvent.ComponentType, String?, String?, CustomData?, Unit> {
    override fun invoke(
        arg1: String,
        arg2: InteractionEvent.ComponentType,
        arg3: String?,
        arg4: String?,
        arg5: CustomData?,
    ) {
        Analytics.trackInteraction(arg1, arg2, arg3, arg4, arg5, null)
    }
}
