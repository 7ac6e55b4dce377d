package app.auth

import app.auth.token.AuthMethod
import app.authentication.AuthStatus

class ChallengeSubmitLambda(
    private val controller: AuthenticationController,
    private val authMethod: AuthMethod,
    private val authStatus: AuthStatus
) {

    /**
     * value is ignored; textToBeSigned is read from authStatus at each call, not at construction.
     */
    suspend operator fun invoke(value: Any?): Any? {
        return controller.authSignService.sign(authMethod, authStatus.textToBeSigned)
    }

}
