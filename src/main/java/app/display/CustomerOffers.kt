package app.display

import i7.b_2

/**
 * Holds the "offers" list; only this module can construct it.
 */
data class CustomerOffers internal constructor(@b_2("offers") val offers: List<CustomerOffer>)
