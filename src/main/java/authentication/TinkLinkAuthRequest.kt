/*
 * Builds a Gson body from a state and an optional provider, and sends the same fixed redirect URI
 * as CredentialsAuthRequest.
 */
package authentication

import com.google.gson.annotations.SerializedName
class TinkLinkAuthRequest(state: String, inputProvider: String?) {
    @SerializedName("state")
    private val state: String = state

    /**
     * Nothing assigns this field, so it stays null on every instance.
     */
    @SerializedName("input_username")
    private val inputUsername: String? = null

    @SerializedName("input_provider")
    private val inputProvider: String? = inputProvider

    @SerializedName("redirect_uri")
    private val redirectUri: String = "app://mobileapp.example/tinklinkauth"
}
