/*
 * Fetches customer offers for the welcome contact info context under a fixed two-segment path
 * prefix.
 */
package app.offers2

import app.display.CustomerOffers

internal class WelcomeContactInfoLoader(
    private val offerRepository: OfferRepository
) {

    suspend fun load(): CustomerOffers {
        return offerRepository.offerApi.getOfferContext("ca/customer-offers-v1", "NDHM_WELCOME_CONTACT_INFO")
    }

}
