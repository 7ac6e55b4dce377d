/*
 * Holds the list of offers parsed from the "offers" key.
 */
package app.display

import com.google.gson.annotations.SerializedName
data class CustomerOffers internal constructor(@SerializedName("offers") val offers: List<CustomerOffer>)
