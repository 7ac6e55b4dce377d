package authentication

import i7.b_2

class TinkLinkAuthRequest(state: String, inputProvider: String?) {
    @b_2("state")
    private val state: String = state

    /**
     * No constructor parameter sets this, so it is always null.
     */
    @b_2("input_username")
    private val inputUsername: String? = null

    @b_2("input_provider")
    private val inputProvider: String? = inputProvider

    /**
     * Fixed value, identical to the one in CredentialsAuthRequest.
     */
    @b_2("redirect_uri")
    private val redirectUri: String = "app://mobileapp.example/tinklinkauth"
}
