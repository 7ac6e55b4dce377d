/*
 * Handles a failed sign-on token request. It logs the error under the action's analytics id, then
 * opens the link's plain URL externally, so the user still reaches the target without a token.
 */
package app.navigation2

import app.display.One2OneCallToActionExternalLink
import app.navigation2.OfferCtaPresenter.OfferCtaView
import func.throwing.ThrowingConsumer

class SsoOfferErrorConsumer(
    private val presenter: OfferCtaPresenter,
    private val analyticsId: String,
    private val view: OfferCtaView,
    private val offerCta: One2OneCallToActionExternalLink
) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.analytics.tracker.logError(
            analyticsId,
            "sso offer token exchange failed",
            error
        )

        view.openExternalUrl(offerCta.url)
    }
}
