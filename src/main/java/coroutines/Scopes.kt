package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel as cancelScope
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.rx3.await as awaitSingle

/** A scope that runs its coroutines in [context]; see kotlinx.coroutines' CoroutineScope. */
@Suppress("FunctionName")
fun CoroutineScope(context: CoroutineContext): kotlinx.coroutines.CoroutineScope =
    kotlinx.coroutines.CoroutineScope(context)

/** Cancels this scope's job and with it every coroutine the scope runs. */
fun kotlinx.coroutines.CoroutineScope.cancel(cause: kotlinx.coroutines.CancellationException? = null) {
    cancelScope(cause)
}

/** Suspends until this single succeeds and returns its value, or throws its error. */
suspend fun <T : Any> SingleSource<T>.await(): T = awaitSingle()
