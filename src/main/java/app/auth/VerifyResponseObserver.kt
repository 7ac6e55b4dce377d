/*
 * Observes a challenge validation. c passes its argument to the controller's disposables, a
 * response goes to onValidated with the stored method, and errors are mapped to listener codes.
 */
package app.auth

import app.auth.token.AuthMethod
import app.authentication.ValidationResponse
import nb.common.networking.rest.ServiceError

class VerifyResponseObserver(
    private val owner: AuthenticationController,
    private val flow: AuthenticationController.AuthListener,
    private val authMethod: AuthMethod
) : F8.o_2<ValidationResponse> {

    override fun c(d: G8.b_2) {
        owner.disposables.b(d)
    }

    override fun onError(e: Throwable) {
        val error = ServiceError.create(e)
        // For example, 401 with unauthorized or invalid gives challenge_response_verify_error, and
        // 400 with invalid gives unknown_error. A 400 with unauthorized falls through and passes
        // unauthorized on unchanged.
        if (401 == error.httpStatusCode && ("unauthorized" == error.error || "invalid" == error.error)) {
            flow.onError2("challenge_response_verify_error")
        } else if (400 == error.httpStatusCode && "invalid" == error.error) {
            flow.onError2("unknown_error")
        } else {
            flow.onError2(error.error)
        }
    }

    override fun onSuccess(response: ValidationResponse) {
        flow.onValidated(authMethod, response)
    }

}
