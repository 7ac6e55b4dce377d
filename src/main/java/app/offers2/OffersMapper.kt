/*
 * Converts an OffersV3 value into an iterable by returning its offers property as it is.
 */
package app.offers2

import I8.g_2
import app.display.One2OneOffer2
import app.display.OffersV3

object OffersMapper : g_2<OffersV3, Iterable<One2OneOffer2>> {
    override fun apply_2(objectToConvert: OffersV3) = objectToConvert.offers
}
