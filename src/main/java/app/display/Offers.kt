/*
 * perform checks that the offers list is not null, then calls perform on each One2OneOffer in list
 * order. The first exception stops the loop.
 */
package app.display

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class Offers(
    @SerializedName("offers")
    val offers: List<One2OneOffer>) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(offers, "offers")
        for (offer in offers) {
            offer.perform()
        }
    }
}
