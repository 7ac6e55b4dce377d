package jalnoRex

import disposal.DisposableGroup
import mvp.BasePresenter
import app.navigation2.OfferCtaPresenter
import offermodel.AppRoute
import offermodel.OfferDisplayInfo
import app.display.One2OneOffer2
import offerservice.OfferInteractor
import app.offer.fullpage.OfferBannerContract
import tasks.TaskRunner

class OfferWidgetPresenter(
    private val offerService: OfferInteractor,
    private val analytics: OfferTracker,
    private val offer: OfferDisplayInfo,
    private val handleOne2OneCTA: OfferCtaPresenter
) : BasePresenter<OfferBannerContract>() {

    private val disposables = DisposableGroup()

    /**
     * Disposes the shared CTA handler's disposables, so its pending work stops when this widget is
     * destroyed.
     */
    override fun destroy() {
        disposables.clear()
        handleOne2OneCTA.disposables.dispose()
    }

    fun handleOneToOneCta() {
        // Without a call to action there is nothing to track or handle, so the tap is ignored.
        val cta = offer.callToAction ?: return
        analytics.trackTeaserClick(offer, cta)

        // Throws if the view is null or does not implement CtaView.
        handleOne2OneCTA.handleCta(view as OfferCtaPresenter.OfferCtaView, "offer_widget_error", offer, cta)

        // Only these two offer types start a dialog task. Any other offer is only tracked and
        // handled.
        if (offer is AppRoute) {
            TaskRunner(
                offerService
                    .createInfoDialog(offer.id, cta.text, cta.style)
                    .onResult { view?.hide() }
            ).start()
        } else if (offer is One2OneOffer2) {
            TaskRunner(
                offerService
                    .createDismissDialog(cta.text, cta.style, offer.metadata)
                    .onResult { view?.hide() }
            ).start()
        }
    }
}
