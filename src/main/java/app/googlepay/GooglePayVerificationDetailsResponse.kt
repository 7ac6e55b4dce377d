/*
 * Wraps the list of verification cards. The perform check confirms that the list is present but
 * does not call perform on each card.
 */
package app.googlepay

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class GooglePayVerificationDetailsResponse(
    @SerializedName("cards") val cards: List<GooglePayVerificationDetails>
) : ActionCallback {
    override fun perform() {
        Objects.requireNonNull(cards)
    }

}
