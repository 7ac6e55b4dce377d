/*
 * perform asserts that the offers list is not null, then calls perform on each One2OneOffer2 in
 * list order. The first exception stops the loop.
 */
package app.display

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class OffersV3(
        @SerializedName("offers")
        val offers: List<One2OneOffer2>
) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(offers, "offers")
        for (offer in offers) {
            offer.perform()
        }
    }
}
