/*
 * Converts a Deferred into a ListenableFuture by handing it to CallbackToFutureAdapter through a
 * TaskCallbackAdapter.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import app.listeners.TaskCallbackAdapter

@Suppress("UNCHECKED_CAST")
fun <T : Any> Deferred<T>.toListenableFuture(): ListenableFuture<T> = CallbackToFutureAdapter.getFuture(
        TaskCallbackAdapter(8, this)
) as ListenableFuture<T>
