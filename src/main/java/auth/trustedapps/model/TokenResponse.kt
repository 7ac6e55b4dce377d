/*
 * Serializable token reply holding a user id, a token and optional string details, usable as an
 * ActionCallback.
 */
package auth.trustedapps.model

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.TokenResponse")
data class TokenResponse(
    @SerialName("user_id") val userId: String,
    @SerialName("token") val token: String,
    @SerialName("details") val details: Map<String, String>?,
) : ActionCallback {
    /**
     * perform passes each required field to Preconditions.assertNotNull, labelled with its
     * serialized key name.
     */
    override fun perform() {
        Preconditions.assertNotNull(userId, "user_id")
        Preconditions.assertNotNull(token, "token")
    }
}
