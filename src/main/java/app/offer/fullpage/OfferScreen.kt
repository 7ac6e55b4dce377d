package app.offer.fullpage

import app.display.OfferCta
import app.navigation2.OfferCtaPresenter
import mvp.BaseView

/**
 * Declares the same methods as OfferView, extending the same two interfaces.
 */
interface OfferScreen : BaseView, OfferCtaPresenter.OfferCtaView {
    fun showOffer(offer: OfferCta)

    fun showOfferSummary(offer: OfferCta)

    fun showOfferDetails(offer: OfferCta)

    fun showTitle(title: String)

    /** Closes the full-page offer once the chosen reaction has been posted. */
    fun close()
}
