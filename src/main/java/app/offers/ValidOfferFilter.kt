/*
 * Filter that keeps only active offers whose isSupported flag is true.
 */
package app.offers

import I8.h_2
import app.display.One2OneOffer

internal object ValidOfferFilter : h_2<One2OneOffer> {
    override fun test(offer: One2OneOffer) = offer.isSupported
}
