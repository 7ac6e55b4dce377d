/*
 * Builds the form parameters of an authorization-code token request from the user's authorization
 * code and the view model's OpenID state.
 */
package agreement2

import app.agreements.model.UserAuthorization
import app.login2.ClientConfig
import app.authentication.GrantType
import app.authentication.QueryParams
import io.reactivex.rxjava3.functions.Function

/**
 * A [Function] to map the authorisation code in the [UserAuthorization] to a [QueryParams]
 * containing the parameters for a token request.
 */
class TokenRequestMapper(private val viewModel: AgreementViewModel) :
    Function<UserAuthorization, QueryParams> {
    @Throws(Throwable::class)
    override fun apply(userAuthorization: UserAuthorization): QueryParams {
        // checkNotNull throws IllegalStateException and requireNotNull throws
        // IllegalArgumentException, so a missing client id or redirect URI fails the mapping
        // inside the Rx chain.
        val clientId = checkNotNull(ClientConfig.forVariant(viewModel.variant).clientId)
        val code = userAuthorization.code
        // Unlike the client id and redirect URI, a missing verifier doesn't fail the mapping; it
        // is sent empty.
        val verifier = viewModel.openIdUtils.state.codeVerifier ?: ""
        val redirectUri = requireNotNull(viewModel.openIdUtils.state.redirectUri)
        return QueryParams(
            "client_id" to clientId,
            "scope" to "ndf",
            "grant_type" to GrantType.AUTHORIZATION_CODE.getName(),
            "code" to code,
            "code_verifier" to verifier,
            "redirect_uri" to redirectUri
        )
    }
}
