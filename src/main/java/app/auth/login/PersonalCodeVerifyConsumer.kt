package app.auth.login

import app.login2.ClientConfig
import personalcode.PersonalCodeVerifyResponse

/**
 * Takes the answer of a verified personal code and, as [LoginPresenter2.onValidated] does with a
 * validation, exchanges its authorization code for the session's tokens; the presenter is the
 * exchange's listener.
 */
class PersonalCodeVerifyConsumer(private val presenter: LoginPresenter2) : I8.e_2<Any> {

    override fun accept(response: Any) {
        val verified = response as PersonalCodeVerifyResponse
        val authMethod = presenter.sessionManager.currentAuthMethod() ?: run {
            presenter.showError("no_valid_session")
            return
        }
        try {
            presenter.serviceManager.exchangeCodeForToken(
                authMethod,
                checkNotNull(ClientConfig.forVariant(presenter.variant).clientId),
                verified.authorizationCode,
                presenter.openIdUtils.codeVerifier,
                presenter.openIdUtils.redirectUri,
                presenter,
            )
        } catch (unused: IllegalArgumentException) {
            presenter.showError("unknown_error")
        }
    }
}
