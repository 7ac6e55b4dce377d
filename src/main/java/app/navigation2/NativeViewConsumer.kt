/*
 * Acts on the presenter's savings check. True sends the category reference through the presenter's
 * deep-link lookup, and false opens an internal savings URL instead.
 */
package app.navigation2

import app.display.CtaCategoryRef
import app.display.Displayable
import app.navigation2.OfferCtaPresenter.OfferCtaView
import func.throwing.ThrowingConsumer

class NativeViewConsumer(
    private val presenter: OfferCtaPresenter,
    private val view: OfferCtaView,
    private val link: CtaCategoryRef,
    private val offer: Displayable
) : ThrowingConsumer<Boolean> {
    override fun accept(useNativeView: Boolean) {
        if (useNativeView) {
            OfferCtaPresenter.routeDeepLink(view, link, offer)
        } else {
            // Only "monthlysavings" gets the automated-savings path; "savings-overview" gets plain
            // "savings".
            val url = if (link.name == "monthlysavings") {
                "savings/automated-savings"
            } else {
                "savings"
            }
            view.openInternalUrl(url)
        }
    }
}
