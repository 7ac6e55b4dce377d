/*
 * Holds a token response whose JSON keys map to properties through SerialName, and checks its
 * fields whenever an instance is constructed. The init block runs perform, the ActionCallback
 * entry point, so construction and any later perform call apply the same Preconditions checks.
 */
package app.auth.token

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.common.networking.auth.Token")
data class AuthToken(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    @SerialName("expires_in")
    val expiresIn: Int = 180,
    val scope: String = "openid",
    @SerialName("uh")
    val hashedUserId: String? = null,
    @SerialName("token_type")
    val tokenType: String? = null,
    @SerialName("id_token")
    val idToken: String? = null,
) : ActionCallback {

    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(tokenType, "tokenType")
        Preconditions.assertNotNull(scope, "scope")
        Preconditions.assertPositive(expiresIn, "expiresIn")
        Preconditions.assertNonEmpty(accessToken, "accessToken")
        // A refresh token is only expected when offline access was granted
        if (scope.contains("offline_access"))
            // contains is a substring match, so a scope of "openid offline_access" requires a
            // non-empty refresh token, while the default "openid" skips this check.
            Preconditions.assertNonEmpty(refreshToken, "refreshToken")

        Preconditions.assertNotNull(hashedUserId, "hashedUserId")
    }
}
