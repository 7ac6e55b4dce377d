/*
 * Coroutine exception handler for starting an authentication method. It turns any failure into a
 * ServiceError and reports the result to the listener.
 */
package app.auth

import app.auth.token.AuthMethod
import androidx.lifecycle.LifecycleOwner
import nb.common.networking.rest.ServiceError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class StartFailureHandler(
    private val flow: AuthenticationController.AuthListener,
    private val authMethod: AuthMethod,
    private val owner: LifecycleOwner
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, e: Throwable) {
        val error = ServiceError.create(e)
        // A start_failed code is not reported as an error: the method is treated as ready for the
        // owner instead, so the flow continues.
        if ("start_failed" == error.error) {
            flow.onAuthMethodReady(authMethod, owner)
        } else {
            flow.onError2(error.error)
        }
    }

}
