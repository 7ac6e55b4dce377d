/*
 * Bridges a finished Deferred into a Completer, passing on its cancellation, failure or completed
 * value.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class FutureCompletionCallback<T>(val completer: Completer<T>, val deferred: Deferred<T>) : (Throwable?) -> Unit {

    override fun invoke(t: Throwable?) {
        // A null throwable means success, and getCompleted then reads the value, which requires
        // the Deferred to have already completed.
        t?.run {
            if (t is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(this)
            }
        } ?: completer.set(deferred.getCompleted())
    }
}
