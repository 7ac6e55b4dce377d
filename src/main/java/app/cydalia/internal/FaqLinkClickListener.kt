/*
 * Handles a tapped link inside an FAQ answer by logging it and then passing the URL to the
 * fragment's FaqPresenter.
 */
package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.support.FaqPresenter
import nb.features.support.view.FaqContentFragment

internal class FaqLinkClickListener(private val fragment: FaqContentFragment) : Function1<String, Unit> {
    override operator fun invoke(url: String) {
        // The event name is the same for every link; the URL itself is sent in the wa2 field.
        Analytics.tracker.trackInteractionEvent(
            "faq-answer-link-clicked",
            InteractionEvent.ComponentType.LINK,
            InteractionEvent.InteractionType.LINK,
            indexSection = null,
            indexContent = null,
            wa1 = null,
            wa2 = url,
            customData = null,
        )
        (fragment.presenter as FaqPresenter).handleLink(url)
    }
}
