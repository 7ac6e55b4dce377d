/*
 * Turns a UserAuthorization into the six query parameters of an authorization-code token request.
 * It combines the client id for the controller's variant, the authorization's code, and the
 * verifier and redirect URI fixed at construction.
 */
package app.auth

import app.agreements.model.UserAuthorization
import app.authentication.GrantType
import app.authentication.QueryParams
import app.login2.ClientConfig

// Builds the token request parameters for the authorization code grant.
class AuthorizationCodeTokenMapper(
    private val controller: AuthenticationController,
    private val codeVerifier: String,
    private val redirectUri: String
): I8.g_2<UserAuthorization, QueryParams> {

    override fun apply_2(userAuthorization: UserAuthorization): QueryParams {
        val config = ClientConfig.forVariant(controller.variant)
        // The `!!` throws a NullPointerException when the variant's config has no client id, so no
        // parameters are built; the same holds for a null code.
        val clientId = config.clientId!!
        val code = userAuthorization.code!!
        return QueryParams(
            "client_id" to clientId,
            "scope" to "ndf",
            "grant_type" to GrantType.AUTHORIZATION_CODE.getName(),
            "code" to code,
            "code_verifier" to codeVerifier,
            "redirect_uri" to redirectUri
        )
    }

}
