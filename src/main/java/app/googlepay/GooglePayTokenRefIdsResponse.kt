/*
 * Maps each card key to its GooglePayTokenRefIds. The perform check verifies only that the map is
 * present, not its entries.
 */
package app.googlepay

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class GooglePayTokenRefIdsResponse(
    @SerializedName("card_and_token_references")
    val cardWithTokens: Map<String, GooglePayTokenRefIds>
) : ActionCallback {
    override fun perform() {
        Objects.requireNonNull(cardWithTokens)
    }
}
