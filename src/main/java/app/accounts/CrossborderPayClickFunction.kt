package app.accounts

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.CustomData
import app.insights.InsightsPresenter
import app.config3.RatePromptManager

val onCrossborderPayClicked: ProductPresenter.() -> Unit = {
    Analytics.trackEvent("International-Pay-accounts")
    view().openCrossborderForm(product.id)
}

val navigateToCreateBudget: InsightsPresenter.() -> Unit = {
    Analytics.trackEvent("Insights-Budget-Create")
    view().openCreateBudget(null, null)
}

/**
 * Only the "no" answer is tracked, tagged with the AppRate event template.
 */
internal val trackNegativeResponse: RatePromptManager.() -> Unit = {
    val event = CustomData()
    event.put(AnalyticsKey.WA_EVENT_TEMPLATE, "AppRate")
    Analytics.trackInteraction("/native-rate-prompt", ComponentType.BUTTON, "native-rate-prompt-no", customData = event)
}

/**
 * The function references above as one callback: [kind] 0 is [onCrossborderPayClicked] on a
 * [ProductPresenter], 1 is [navigateToCreateBudget] on an [InsightsPresenter] and 2 is
 * [trackNegativeResponse] (the native rate prompt's "not now") on a [RatePromptManager];
 * [receiver] must be of that type.
 */
class CrossborderPayClickFunction(@JvmField val kind: Int, @JvmField val receiver: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onCrossborderPayClicked(receiver as ProductPresenter)
            1 -> navigateToCreateBudget(receiver as InsightsPresenter)
            else -> trackNegativeResponse(receiver as RatePromptManager)
        }
    }
}
