package app.display

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

data class Offers(
    @b_2("offers")
    val offers: List<One2OneOffer>) : ActionCallback {
    /**
     * Runs each offer's perform in list order; an exception stops the rest.
     */
    override fun perform() {
        Preconditions.assertNotNull(offers, "offers")
        for (offer in offers) {
            offer.perform()
        }
    }
}
