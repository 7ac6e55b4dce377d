/*
 * Wraps an authorization code as a serializable ActionCallback whose perform does nothing, so it
 * serves only to carry the code.
 */
package app.agreements.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.callbacks4.ActionCallback

@Serializable
@SerialName("nb.features.authentication.useraccounts.model.UserAuthorization")
data class UserAuthorization(val code: String) : ActionCallback {
    override fun perform() {
    }
}
