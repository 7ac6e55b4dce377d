package authentication

import i7.b_2

class CredentialsAuthRequest(
    credentialsId: String,
    state: String,
    authenticate: Boolean,
    resetOptIn: Boolean
) {
    @b_2("credentials_id")
    private val credentialsId: String = credentialsId

    @b_2("state")
    private val state: String = state

    @b_2("authenticate")
    private val authenticate: Boolean = authenticate

    @b_2("reset_opt_in")
    private val resetOptIn: Boolean = resetOptIn

    /**
     * Same fixed redirect value as TinkLinkAuthRequest; editing only one makes the two requests
     * disagree.
     */
    @b_2("redirect_uri")
    private val redirectUri: String = "app://mobileapp.example/tinklinkauth"
}
