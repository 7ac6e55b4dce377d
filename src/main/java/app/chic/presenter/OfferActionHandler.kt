package app.chic.presenter

import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.navigation2.OfferCtaPresenter
import faq.model.common.uitoolkit.widget.BalanceView
import java.math.BigDecimal

/**
 * One-argument callback that shares its body between several uses; [kind] picks the one that runs.
 */
class OfferActionHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Function1<Any?, Unit> {

    /**
     * Kind 0 handles a CTA click, kind 1 sets a balance. The library arm (any other kind) is in
     * OfferActionHandlerLibraryArms.
     */
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // The input must be a Boolean or null, or this cast throws; its value is not used
                // further.
                input as Boolean?
                val viewModel = first as OneToOneViewModel
                val view = second as OfferCtaPresenter.OfferCtaView
                // Throws IllegalArgumentException if no offer was set on the view model.
                val offer = requireNotNull(viewModel.offer)
                // The offer's first call to action.
                val cta = offer.status
                // With no CTA, nothing is tracked, handled or sent.
                if (cta != null) {
                    // Tracks the click first, then runs the CTA, then reports status. Only
                    // One2OneOffer and One2OneOffer2 send a status update, each through its own
                    // service call; a failed update is only logged.
                    viewModel.analytics.trackTeaserClick(offer, cta)
                    viewModel.handleOne2OneCTA.handleCta(view, "offer_widget_error", offer, cta)
                    val repository = viewModel.offerService
                    val onError = io.reactivex.rxjava3.functions.Consumer<Throwable> { error ->
                        viewModel.analytics.logError("offer_widget_error", "failed to respond offer", error)
                    }
                    if (offer is One2OneOffer) {
                        // The subscription is not kept, so it cannot be cancelled from here.
                        repository.createInfoDialog(offer.id, cta.responseCode, cta.responseLabel)
                            .subscribe({}, onError)
                    } else if (offer is One2OneOffer2) {
                        repository.createDismissDialog(cta.responseCode, cta.responseLabel, offer.metadata)
                            .subscribe({}, onError)
                    }
                }
            }
            1 -> {
                val view = input as BalanceView
                // first is the amount; second is the currency shown with it, when there is one.
                view.updateBalance(first as BigDecimal, second as String?)
            }
        }
    }
}
