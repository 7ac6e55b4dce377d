/*
 * Handles the set-up button on the edit guidance card. It logs the tap, hides the card, marks the
 * guidance shown in the view model's preferences and then opens the home screen manage activity
 * through the fragment's result launcher.
 */
package app.quickactions4

import android.content.Intent
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.guidance.GuidanceType
import app.home.content.ProductType
import nb.features.guidance.GuidanceController
import nb.features.home.view.HomeScreenManageActivity

class SetUpClickHandler(private val receiver: QuickActionsFragment) : Function0<Unit> {
    override fun invoke() {
        Analytics.trackInteraction("Guidance-QuickActions-GoToEdit", InteractionEvent.ComponentType.BUTTON, null)
        val viewModel = receiver.viewModel
        viewModel.editGuidanceVisible.value = false
        GuidanceController.markShown(GuidanceType.QUICK_ACTIONS_EDIT_GUIDANCE, viewModel.preferences)
        // The quick actions product type goes under expand_widget_group for the manage screen to
        // read.
        val intent = Intent(receiver.getContext(), HomeScreenManageActivity::class.java).apply {
            putExtra(
                "expand_widget_group",
                ProductType.QUICK_ACTIONS,
            )
        }
        receiver.manageActivityLauncher.launch(intent)
    }
}
