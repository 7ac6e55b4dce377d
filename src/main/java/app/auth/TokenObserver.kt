/*
 * Observes a token request. c passes its argument to the controller's disposables, a failure's
 * ServiceError code goes to onError2, and a token is delivered together with the phone number
 * given at construction.
 */
package app.auth

import app.auth.token.AuthToken
import nb.common.networking.rest.ServiceError

class TokenObserver(
    private val owner: AuthenticationController,
    private val flow: AuthenticationController.AuthListener,
    private val phoneNumber: String
) : F8.o_2<AuthToken> {

    override fun c(d: G8.b_2) {
        owner.disposables.b(d)
    }

    override fun onError(e: Throwable) {
        val error = ServiceError.create(e)
        flow.onError2(error.error)
    }

    override fun onSuccess(token: AuthToken) {
        flow.onToken(token, phoneNumber)
    }

}
