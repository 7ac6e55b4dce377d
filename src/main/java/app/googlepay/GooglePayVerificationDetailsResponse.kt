package app.googlepay

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class GooglePayVerificationDetailsResponse(
    @b_2("cards") val cards: List<GooglePayVerificationDetails>
) : ActionCallback {
    /**
     * Only the list is checked. perform is not called on the individual cards.
     */
    override fun perform() {
        Objects.requireNonNull(cards)
    }

}
