package app.handlers

import actions.DeferredAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedActionContinuation(val action: DeferredAction) : suspend (CoroutineScope) -> Unit {
    // Waits half a second, then runs the action.
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is cancellable. If the scope is cancelled during the wait, the action never
        // runs.
        delay(500L)
        action.invoke()
    }
}
