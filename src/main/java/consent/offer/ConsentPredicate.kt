/*
 * Accepts a One2OneOffer only when the first call-to-action's category has the id "Consent" and a
 * non-null name.
 */
package consent.offer

import app.display.One2OneOffer

object ConsentPredicate : I8.h_2<One2OneOffer> {
    override fun test(offer: One2OneOffer): Boolean {
        val isOfferConsent =
            offer.callToActions?.firstOrNull()?.category?.categoryId == "Consent"
        // A null list, an empty list or a null category returns false.
        val hasCategoryName = offer.callToActions?.firstOrNull()?.category?.categoryName != null
        if (isOfferConsent) {
            if (hasCategoryName) {
                return true
            }
        }
        return false
    }
}
