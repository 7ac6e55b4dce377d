/*
 * Carries a credentials id, state and two flags as a Gson body under snake_case keys, plus a fixed
 * redirect URI that every instance sends.
 */
package authentication

import com.google.gson.annotations.SerializedName
class CredentialsAuthRequest(
    credentialsId: String,
    state: String,
    authenticate: Boolean,
    resetOptIn: Boolean
) {
    @SerializedName("credentials_id")
    private val credentialsId: String = credentialsId

    @SerializedName("state")
    private val state: String = state

    @SerializedName("authenticate")
    private val authenticate: Boolean = authenticate

    @SerializedName("reset_opt_in")
    private val resetOptIn: Boolean = resetOptIn

    /**
     * This is not a constructor parameter, so callers cannot change the redirect URI.
     */
    @SerializedName("redirect_uri")
    private val redirectUri: String = "app://mobileapp.example/tinklinkauth"
}
