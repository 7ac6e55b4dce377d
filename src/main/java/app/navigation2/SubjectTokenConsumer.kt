/*
 * Completes the sign-on link path. When the token request delivers a holder, the presenter's URL
 * builder combines the link URL, the token and the target's extras, and the result opens
 * externally.
 */
package app.navigation2

import app.display.One2OneCallToActionExternalLink
import app.display.One2OneCallToActionExternalLinkSso
import app.navigation2.OfferCtaPresenter.OfferCtaView
import app.tokenexchange.TokenHolder
import func.throwing.ThrowingConsumer

class SubjectTokenConsumer(
    private val view: OfferCtaView,
    private val presenter: OfferCtaPresenter,
    private val offerCta: One2OneCallToActionExternalLink,
    private val target: One2OneCallToActionExternalLinkSso
) : ThrowingConsumer<TokenHolder> {
    override fun accept(subjectToken: TokenHolder) {
        // The non-null assertion throws if the holder carries no subjectToken.
        val url = presenter.urlEnhancer.buildTokenUrl(
            offerCta.url,
            subjectToken.subjectToken!!,
            target.extras
        )
        view.openExternalUrl(url)
    }
}
