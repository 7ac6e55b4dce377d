package app.auth

import app.auth.token.AuthMethod
import app.authentication.AuthStatus

class ChallengeSubmitLambda(
    private val controller: AuthenticationController,
    private val authMethod: AuthMethod,
    private val authStatus: AuthStatus
) {

    /**
     * value is ignored; polls the session of authStatus (its sessionId is read at each call).
     */
    suspend operator fun invoke(value: Any?): Any? {
        return controller.authSignService.getAuthentication(authMethod, authStatus.sessionId)
    }

}
