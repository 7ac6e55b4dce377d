/*
 * Handles the show-all link. It logs the tap with custom analytics data, then opens the quick
 * actions bottom sheet on the activity's fragment manager under a fixed tag.
 */
package app.quickactions4

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent

class ShowAllClickHandler(private val receiver: QuickActionsFragment) : Function0<Unit> {
    override fun invoke() {
        val customData = CustomData().apply {
            putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "quick actions")
            putKeyString(AnalyticsKey.WA_EVENT_EVENT, "accordion")
            putKeyString(AnalyticsKey.WA_EVENT_LABEL, "view-quickactions-show-all")
            putKeyString(AnalyticsKey.WA_EVENT_MODE, "event")
        }
        Analytics.trackInteraction(
            "view-quickactions-show-all",
            InteractionEvent.ComponentType.BUTTON,
            customData = customData
        )
        // If the fragment has no activity, only the analytics event goes out and no sheet opens.
        receiver.getActivity()?.let { activity ->
            QuickActionsBottomSheet().show(activity.supportFragmentManager, "QuickActionsBottomSheetFragment")
        }
    }
}
