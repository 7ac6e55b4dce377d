/*
 * Holds the result of a validation as four string fields, and runs its ActionCallback perform
 * method on construction so that each field is checked.
 */
package app.authentication

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.model.ValidationResponse")
data class ValidationResponse(
    @SerialName("code")
    val authorizationCode: String,
    @SerialName("session_id")
    val sessionId: String,
    val status: String,
    @SerialName("user_id")
    val userId: String
): ActionCallback {
    /**
     * Calling perform here puts every new instance through the field checks.
     */
    init {
        perform()
    }
    override fun perform() {
        // Each check is given the field's serialized key rather than its property name.
        Preconditions.checkField(authorizationCode, "code")
        Preconditions.checkField(sessionId, "session_id")
        Preconditions.checkField(status, "status")
        Preconditions.checkField(userId, "user_id")

    }
}
