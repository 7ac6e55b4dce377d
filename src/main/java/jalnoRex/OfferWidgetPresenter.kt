/*
 * Presenter for an offer banner. A tap reads the offer's status CTA, tracks it, hands it to
 * OfferCtaPresenter and then posts the response. A One2OneOffer is posted as an info dialog with
 * its id, and a One2OneOffer2 as a dismiss dialog with its metadata. Either way the banner hides
 * when the request emits. Subscriptions live in this presenter's own group, cleared on destroy.
 */
package jalnoRex

import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import mvp.BasePresenter
import app.navigation2.OfferCtaPresenter
import app.display.One2OneOffer as AppRoute
import app.display.Displayable as OfferDisplayInfo
import app.display.One2OneOffer2
import app.ui.dialogs.Dependencies as OfferInteractor
import app.offer.fullpage.OfferBannerContract

class OfferWidgetPresenter(
    @JvmField val offerService: OfferInteractor,
    val analytics: OfferTracker,
    val offer: OfferDisplayInfo,
    private val handleOne2OneCTA: OfferCtaPresenter
) : BasePresenter<OfferBannerContract>() {

    private val disposables = DisposableGroup()

    /** Reports failed offer requests. */
    val logger = OfferErrorLogger()

    override fun destroy() {
        // clear disposes the pending requests but leaves the group usable.
        disposables.clear()
        handleOne2OneCTA.disposables.dispose()
    }

    fun handleOneToOneCta() {
        // An offer without a status returns here, so nothing is tracked, handled or posted.
        val cta = offer.status ?: return
        analytics.trackTeaserClick(offer, cta)

        handleOne2OneCTA.handleCta(view as OfferCtaPresenter.OfferCtaView, "offer_widget_error", offer, cta)

        // Offers of any other type are tracked and handled but nothing is posted, so the banner
        // stays.
        if (offer is AppRoute) {
            disposables.add(offerService
                    .createInfoDialog(offer.id, cta.responseCode, cta.responseLabel)
                    .subscribe { viewOrNull()?.hide() })
        } else if (offer is One2OneOffer2) {
            disposables.add(offerService
                    .createDismissDialog(cta.responseCode, cta.responseLabel, offer.metadata)
                    .subscribe { viewOrNull()?.hide() })
        }
    }
}
