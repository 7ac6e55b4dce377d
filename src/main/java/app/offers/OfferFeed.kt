/*
 * Builds offer sources for a context string by wrapping the service's call or request and pairing
 * it with a filter that keeps supported offers.
 */
package app.offers

import P8.f_2
import R8.r_2
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.ui.dialogs.Dependencies

class OfferFeed(private val offerService: Dependencies) {
    fun activeOffers(context: String): f_2<One2OneOffer> {
        return f_2(r_2(offerService.createCall(context)), ValidOfferFilter)
    }

    fun redeemableOffers(context: String): f_2<One2OneOffer2> {
        return f_2(r_2(offerService.createRequest(context)), RedeemableOfferFilter)
    }
}
