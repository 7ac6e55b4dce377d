package app.display

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

data class OffersV3(
        @b_2("offers")
        val offers: List<One2OneOffer2>
) : ActionCallback {
    /**
     * Runs each offer's perform in order; the first exception ends the loop.
     */
    override fun perform() {
        Preconditions.assertNotNull(offers, "offers")
        for (offer in offers) {
            offer.perform()
        }
    }
}
