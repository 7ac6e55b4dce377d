/*
 * Handles a call-to-action button tap on an FAQ answer. It logs a button interaction keyed by the
 * question, with the button title in the custom data, and then hands the URL to the fragment's
 * FaqPresenter.
 */
package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InteractionEvent
import app.analytics2.buildFieldParams
import app.support.FaqPresenter
import faq.model.Amount
import faq.model.FaqQuestionAndAnswer
import nb.features.support.view.FaqContentFragment

internal class FaqCtaClickListener(
    private val content: FaqQuestionAndAnswer,
    private val fragment: FaqContentFragment,
) : Function3<String, String, Amount.Label, Unit> {
    override operator fun invoke(url: String, title: String, interactionLabel: Amount.Label) {
        // The when is exhaustive over the label enum, so a new label will not compile until it is
        // mapped here; onsite labels are logged as EVENT, not as a link type.
        val interactionType = when (interactionLabel) {
            Amount.Label.LINK -> InteractionEvent.InteractionType.LINK
            Amount.Label.OFFSITE -> InteractionEvent.InteractionType.OFFSITE
            Amount.Label.ONSITE -> InteractionEvent.InteractionType.EVENT
        }

        Analytics.tracker.trackInteractionEvent(
            interactionId = content.question,
            componentType = InteractionEvent.ComponentType.BUTTON,
            interactionType = interactionType,
            indexSection = null,
            indexContent = null,
            wa1 = null,
            wa2 = null,
            customData = AnalyticsKey.WA_MISC_1.buildFieldParams().apply {
                putString(AnalyticsKey.WA_MISC_1.getName(), title)
            },
        )
        (fragment.presenter as FaqPresenter).handleLink(url)
    }
}
