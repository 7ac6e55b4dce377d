/*
 * Handles the token answer to an agreement-selection request for AgreementViewModel. On success it
 * builds the ID-token and access-token JWTs. Only when both exist does it store the token, the
 * agreement id and two claims in the session manager, notify the optional listener and post
 * AgreementSwitchedEvent. An error, or a JWT that can't be built, clears the OpenID session, ends
 * the in-progress flag and posts an ErrorState with its own code.
 */
package agreement2

import app.agreements.model.Agreement
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.events.AgreementSwitchedEvent
import app.state.ErrorState
import auth.session.AuthSession
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Observes the result of an Agreement Selection request.
 */
class BraveLixObserver(
    private val viewModel: AgreementViewModel,
    private val authMethod: AuthMethod,
    private val agreement: Agreement,
) : SingleObserver<AuthToken> {
    override fun onSubscribe(disposable: Disposable) {
        // Adding it to the view model's set means the request is disposed when the view model is
        // cleared.
        viewModel.disposables.add(disposable)
    }

    override fun onError(error: Throwable) {
        Analytics.logError(error, "agreement-switch-content-error", "Agreement switch failed")
        viewModel.openIdUtils.clearSession()
        viewModel.switchInProgress.postValue(false)
        viewModel.switchResult.postValue(ErrorState("SYSTEM_AGREEMENT_SWITCH_FAILURE"))
    }

    override fun onSuccess(authToken: AuthToken) {
        val idToken = viewModel.openIdUtils.buildClientAssertion(viewModel.variant, viewModel.tokenService, authToken.idToken, authMethod)
        val session = AuthSession.buildAccessTokenJwt(
            viewModel.tokenService,
            authToken.accessToken
        )

        // Both are required because the stored cid comes from the access token and criss from the
        // ID token.
        if (idToken != null && session != null) {
            Analytics.trackEvent(
                "select-agreement",
                InteractionEvent.ComponentType.OTHER,
                "Agreement Change completed"
            )
            viewModel.sessionManager.let { manager ->
                manager.setToken(authToken)
                manager.setAgreementId(agreement.id)
                manager.storeCid(session.getClaim("cid").asString())
                manager.storeCriss(idToken.getClaim("criss").asString())
                manager.saveAppVersion()

                // With false, a CsdManager listener reports at once instead of after its
                // two-second delay.
                viewModel.csdManager?.onSelect(manager, false)

                // The OpenID session is cleared on this path as well as on both failure paths.
                viewModel.openIdUtils.clearSession()

                // Starts the follow-up loading in subscribers such as
                // AgreementViewModel.onBraveLix.
                viewModel.rxBus.post(AgreementSwitchedEvent())
            }
        } else {
            Analytics.logError(null, "agreement-switch-content-error", "Agreement switch failed")
            viewModel.openIdUtils.clearSession()
            viewModel.switchInProgress.postValue(false)
            viewModel.switchResult.postValue(ErrorState("SYSTEM_AGREEMENT_SWITCH_TOKEN_VALIDATION_ERROR"))
        }
    }
}
