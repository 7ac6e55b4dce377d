/*
 * Converts an Offers value into an iterable of offers by returning its offers property as it is.
 */
package app.offers2

import I8.g_2
import app.display.One2OneOffer
import app.display.Offers

object ContextToOffersMapper : g_2<Offers, Iterable<One2OneOffer>> {
    override fun apply_2(objectToConvert: Offers) = objectToConvert.offers
}
