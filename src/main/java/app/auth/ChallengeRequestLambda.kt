/*
 * Defers starting authentication: each invoke ignores its argument and asks the controller's sign
 * service to start with the stored method and authentication.
 */
package app.auth

import app.auth.token.AuthMethod
import app.authentication.Authentication

class ChallengeRequestLambda(
    private val controller: AuthenticationController,
    private val authMethod: AuthMethod,
    private val authentication: Authentication,
) {

    suspend operator fun invoke(value: Any?): Any? {
        return controller.authSignService.startAuthentication(authMethod, authentication)
    }

}
