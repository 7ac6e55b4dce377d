package jalnoRex

import mvp.BasePresenter
import app.navigation2.OfferCtaPresenter
import app.display.One2OneOffer as AppRoute
import app.display.OfferCta
import app.ui.dialogs.Dependencies as OfferInteractor
import app.offer.fullpage.OfferView

class FullPageOfferPresenter(
    private val offerService: OfferInteractor,
    val analytics: OfferTracker,
    val offer: AppRoute,
    private val handleOne2OneCTA: OfferCtaPresenter
) : BasePresenter<OfferView>() {

    // Falls back to a contact CTA when the offer has no full page CTA
    val cta: OfferCta =
        offer.fullPage?.firstCallToAction ?: OfferCta(
            OfferCta.Sentiment.POSITIVE, "NA", "", OfferCta.CtaType.CONTACT,
            null, null, null, null, null, null, null
        )

    /**
     * Null when there is no full page or no second CTA. Unlike cta, it has no fallback.
     */
    val secondaryCta: OfferCta? =
        offer.fullPage?.secondCallToAction

    override fun destroy() {
        handleOne2OneCTA.disposables.dispose()
    }

    /**
     * Posting the reaction failed: the page closes all the same (the reaction is not retried), if
     * the view is still attached.
     */
    fun showError2() {
        viewOrNull()?.close()
    }

    fun openFullPage(selectedCta: OfferCta) {
        // The response is tracked before the CTA is handled, whatever the handler then does.
        analytics.trackTeaserCtaResponse(offer, selectedCta, "Fullpage", "/offer-fullpage")

        // Throws if the view is null or does not implement CtaView.
        handleOne2OneCTA.handleCta(
            view as OfferCtaPresenter.OfferCtaView, "offer_fullpage_error", offer, selectedCta
        )

        // The dialog is keyed by the offer id. The screen closes on the result only if the view is
        // still attached.
        offerService
                .createInfoDialog(offer.id, selectedCta.responseCode, selectedCta.responseLabel)
                .subscribe { viewOrNull()?.close() }
    }
}
