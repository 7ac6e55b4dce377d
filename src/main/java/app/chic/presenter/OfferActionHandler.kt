package app.chic.presenter

import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.navigation2.OfferCtaPresenter
import app.handlers.ResultHandler
import app.accounts.settings.CallbackHandler
import jalnoRex.OfferTracker
import tasks.ObservableFlow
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
     * Kind 0 handles a CTA click, kind 1 sets a balance, and any other kind writes a key/value
     * pair.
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
                val cta = offer.cta
                // With no CTA, nothing is tracked, handled or sent.
                if (cta != null) {
                    // Tracks the click first, then runs the CTA, then reports status. Only
                    // One2OneOffer and One2OneOffer2 send a status update, each through its own
                    // repository call.
                    OfferTracker.trackCtaClick(viewModel.analytics, offer, cta)
                    viewModel.ctaHandler.handle(view, "offer_widget_error", offer, cta)
                    val repository = viewModel.offerRepository
                    if (offer is One2OneOffer) {
                        val request = repository.updateOfferStatus(offer.id, cta.type, cta.target)
                            .onResult(ResultHandler(5, viewModel))
                        // The subscription is not kept, so it cannot be cancelled from here.
                        ObservableFlow(request).subscribe()
                    } else if (offer is One2OneOffer2) {
                        val request = repository.updateCampaignStatus(cta.type, cta.target, offer.campaignId)
                            .onResult(CallbackHandler(5, viewModel))
                        ObservableFlow(request).subscribe()
                    }
                }
            }
            1 -> {
                val view = input as BalanceView
                // first is the amount; second is an optional text passed with it.
                view.setBalance(first as BigDecimal, second as String?)
            }
            else -> {
                val builder = input as v9.a_2
                // Writes first under "key" and second under "value".
                builder.a("key", (first as t9.b_2).a())
                builder.a("value", (second as t9.b_2).a())
            }
        }
    }
}
