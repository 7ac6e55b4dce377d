package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.coroutine.AsyncResult
import java.util.concurrent.CancellationException

class FutureCompletionCallback<T>(val completer: Completer<T>, val deferred: AsyncResult<T>) : (Throwable?) -> Unit {

    /**
     * A null throwable means success, and the value is read from the completed deferred.
     */
    override fun invoke(t: Throwable?) {
        t?.run {
            // Cancellation cancels the future rather than failing it.
            if (t is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(this)
            }
        } ?: completer.set(deferred.getCompleted())
    }
}
