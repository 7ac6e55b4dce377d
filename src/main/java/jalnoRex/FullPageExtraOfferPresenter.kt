/*
 * Presenter for the full-page screen of a One2OneOffer2. It exposes the offer's first CTA, or a
 * contact CTA when the offer has none, and its optional second CTA. On a selected CTA it tracks
 * the click, passes the CTA to the shared OfferCtaPresenter and posts a dismiss request with the
 * offer metadata. destroy disposes that CTA presenter's subscriptions.
 */
package jalnoRex

import mvp.BasePresenter
import app.navigation2.OfferCtaPresenter
import app.display.OfferCta
import app.display.One2OneOffer2
import app.ui.dialogs.Dependencies as OfferInteractor
import app.offer.fullpage.OfferScreen

class FullPageExtraOfferPresenter(
    private val offerService: OfferInteractor,
    val analytics: OfferTracker,
    val offer: One2OneOffer2,
    private val handleOne2OneCTA: OfferCtaPresenter
) : BasePresenter<OfferScreen>() {

    // Falls back to a contact CTA when the offer has no full page CTA
    val cta: OfferCta =
        offer.fullPage?.firstCallToAction ?: OfferCta(
            OfferCta.Sentiment.POSITIVE, "NA", "", OfferCta.CtaType.CONTACT,
            null, null, null, null, null, null, null
        )

    val secondaryCta: OfferCta? =
        offer.fullPage?.secondCallToAction

    override fun destroy() {
        handleOne2OneCTA.disposables.dispose()
    }

    fun openFullPageFromOffer(selectedCta: OfferCta) {
        analytics.trackFullpageClick(offer, selectedCta)

        // The cast throws unless the attached view also implements OfferCtaView.
        handleOne2OneCTA.handleCta(
            view as OfferCtaPresenter.OfferCtaView, "offer_fullpage_error", offer, selectedCta
        )

        // The page closes on each value the request emits, and only while a view is still
        // attached.
        offerService
                .createDismissDialog(selectedCta.responseCode, selectedCta.responseLabel, offer.metadata)
                .subscribe { viewOrNull()?.close() }
    }
}
