/*
 * Applies the same rule as ConsentPredicate to One2OneOffer2: true only when the first
 * call-to-action's category has the id "Consent" and a name.
 */
package consent.offer

import app.display.One2OneOffer2

object ConsentTransactionPredicate : I8.h_2<One2OneOffer2> {
    override fun test(offer: One2OneOffer2): Boolean {
        val isOfferConsent =
            (offer.callToActions?.firstOrNull()?.category?.categoryId == "Consent")
        val hasCategoryName = offer.callToActions?.firstOrNull()?.category?.categoryName != null
        if (isOfferConsent) {
            if (hasCategoryName) {
                return true
            }
        }
        return false
    }
}
