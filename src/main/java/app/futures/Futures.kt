package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import app.coroutine.AsyncResult
import app.listeners.TaskCallbackAdapter

/**
 * Wraps this result as a Guava ListenableFuture through CallbackToFutureAdapter. The T : Any bound
 * rules out nullable result types.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> AsyncResult<T>.toListenableFuture(): ListenableFuture<T> = CallbackToFutureAdapter.getFuture(
        TaskCallbackAdapter(8, this)
) as ListenableFuture<T>
