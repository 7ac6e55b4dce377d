/*
 * Filter that keeps only redeemable offers whose isSupported flag is true.
 */
package app.offers

import I8.h_2
import app.display.One2OneOffer2

internal object RedeemableOfferFilter : h_2<One2OneOffer2> {
    override fun test(offer: One2OneOffer2) = offer.isSupported
}
