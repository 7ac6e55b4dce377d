/*
 * Each invoke ignores its argument and returns whatever the controller's awaitStatusDelay gives
 * for the stored method and status.
 */
package app.auth

import app.auth.token.AuthMethod
import app.authentication.AuthStatus

class ChallengeValidateLambda(
    private val controller: AuthenticationController,
    private val authMethod: AuthMethod,
    private val authStatus: AuthStatus
) {

    suspend operator fun invoke(value: Any?): Any? {
        return controller.awaitStatusDelay(authMethod, authStatus)
    }

}
