/*
 * Records an analytics interaction for the quick actions edit button, then opens the contextual
 * edit fragment over the sheet's activity and closes the sheet. The component name and the event
 * label are both "Edit-QuickActions".
 */
package app.quickactions4

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.ComponentType
import app.analytics2.CustomData

internal class EditQuickActionsReference(
    private val sheet: QuickActionsBottomSheet,
) : () -> Unit {

    override fun invoke() {
        val customData = CustomData().apply {
            putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "quick actions")
            putKeyString(AnalyticsKey.WA_EVENT_EVENT, "accordion")
            putKeyString(AnalyticsKey.WA_EVENT_LABEL, "Edit-QuickActions")
            putKeyString(AnalyticsKey.WA_EVENT_MODE, "event")
        }

        Analytics.trackInteraction(
            componentName = "Edit-QuickActions",
            componentType = ComponentType.BUTTON,
            customData = customData,
        )
        // A detached sheet has a null activity, so no editor opens, but the event is still tracked
        // and dismiss still runs.
        sheet.activity?.let {
            QuickActionsContextualEditFragment().show(
                it.supportFragmentManager,
                "QuickActionsContextualEditFragment",
            )
        }
        sheet.dismiss()
    }
}
