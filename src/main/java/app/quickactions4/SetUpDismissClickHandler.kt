/*
 * Handles the close button on the edit guidance card. It logs the tap, hides the card and marks
 * the edit guidance shown in the view model's preferences, as the set-up button does, but opens
 * nothing.
 */
package app.quickactions4

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.guidance.GuidanceType
import nb.features.guidance.GuidanceController

class SetUpDismissClickHandler(private val receiver: QuickActionsFragment) : Function0<Unit> {
    override fun invoke() {
        Analytics.trackInteraction("Guidance-QuickActions-Edit-Dismiss", InteractionEvent.ComponentType.BUTTON, null)
        val viewModel = receiver.viewModel
        viewModel.editGuidanceVisible.value = false
        GuidanceController.markShown(GuidanceType.QUICK_ACTIONS_EDIT_GUIDANCE, viewModel.preferences)
    }
}
