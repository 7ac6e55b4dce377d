/*
 * Records one consent decision when run. It writes the choice into the tracker's consent map,
 * posts a ConsentUpdateEvent, and tracks a button interaction. It then applies the status to the
 * view model. Declining usage analytics is the exception: that path first asks analyticsService
 * for a result pair, and both of its handlers receive the status.
 */
package app.consent6

import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import consent3.Acceptance
import app.events.ConsentUpdateEvent
import notifications.NotificationCallbacks
import app.tasks2.PairedActionRunnable
import io.reactivex.rxjava3.functions.Action

class ConsentSaveTask(
    val viewModel: ConsentViewModel,
    val consentName: String,
    val acceptance: Acceptance,
    val status: ConsentViewModel.ConsentStatus,
    val label: String
) : Action {
    override fun run() {
        val isAccepted = acceptance.status == Acceptance.ConsentStatus.ACCEPTED
        val updatedConsentMap = Analytics.tracker.getConsentMap().toMutableMap()
        // The map key swaps hyphens for underscores, so "usage-analytics" is stored as
        // "usage_analytics". The whole copied map is handed back, with every other entry
        // unchanged.
        updatedConsentMap[consentName.replace("-", "_")] = isAccepted
        Analytics.tracker.updateConsents(updatedConsentMap)
        val event = ConsentUpdateEvent(
            consentName,
            acceptance.status == Acceptance.ConsentStatus.ACCEPTED
        )
        viewModel.consentEvents.post(event)
        val customData = CustomData().apply {
            putString("wa_consent_name", consentName)
            putString("wa_consent_status", status.name)
            putString("wa_consent_collection", "First interaction consents")
            putString(
                "wa_consent_interaction_component_type",
                "BUTTON".lowercase()
            )
            putString("wa_consent_interaction_component_label", label)
            putString("wa_consent_interaction_response", status.name)
            putString("wa_consent_interaction_uri", "/consents/$consentName")
            putString("wa_consent_interaction_event", "link")
        }
        // For "usage-analytics" the event name is "usage-analytics-consent-change". status.name is
        // sent both as the response argument and inside the custom data.
        viewModel.trackInteraction.invoke(
            "$consentName-consent-change",
            InteractionEvent.ComponentType.BUTTON,
            label,
            status.name,
            customData
        )
        val isUsageAnalytics = consentName == "usage-analytics"
        val isDeclined = status == ConsentViewModel.ConsentStatus.DECLINED
        // Only the pair "usage-analytics" with DECLINED goes past this check. Any other consent,
        // or any other status, applies the status at once.
        if (!isUsageAnalytics || !isDeclined) {
            viewModel.applyStatus(status)
            return
        }
        // Declining usage analytics is reported before the status is applied.
        val selectedCategory = viewModel.consents[viewModel.currentIndex].category
        val path = NotificationCallbacks.concat("/consents/", selectedCategory)
        // ConsentErrorHandler applies the same status, so the status is still applied when this
        // call fails.
        val disposable = viewModel.analyticsService.provideResultPair("Selected", path).n(
            PairedActionRunnable(1, viewModel, status),
            ConsentErrorHandler(viewModel, status)
        )
        viewModel.disposables.b(disposable)
    }
}
