package app.consent5

import app.analytics2.Analytics
import app.analytics2.CustomData
import nb.common.analytics.InteractionData

// Calls Analytics.interaction with its last parameter left at the default.
internal class TrackInteractionFunction :
    Function5<String, InteractionData.InteractionType, String?, String?, CustomData?, Unit> {
    /**
     * Lets ConsentPresenter take analytics as an injectable function, so another Function5 can
     * replace this one.
     */
    override fun invoke(
        arg1: String,
        arg2: InteractionData.InteractionType,
        arg3: String?,
        arg4: String?,
        arg5: CustomData?,
    ) {
        Analytics.interaction(arg1, arg2, arg3, arg4, arg5)
    }
}
