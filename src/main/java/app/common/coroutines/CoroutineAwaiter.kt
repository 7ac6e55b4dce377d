package app.common.coroutines

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.rx3.awaitFirstOrNull
import kotlinx.coroutines.rx3.awaitLast
import kotlinx.coroutines.rx3.awaitSingle
import kotlinx.coroutines.rx3.awaitSingleOrNull

/**
 * Suspends until an Rx source gives its result, without blocking the thread (kotlinx-coroutines-rx3
 * does the work). A cancelled coroutine disposes its subscription; an error is thrown.
 */
@Suppress("UNCHECKED_CAST")
object CoroutineAwaiter {
    suspend fun <T : Any> await(source: SingleSource<out T>): T = (source as SingleSource<Any>).await() as T

    suspend fun <T : Any> await(source: MaybeSource<out T>): T? = (source as MaybeSource<Any>).awaitSingleOrNull() as T?

    suspend fun await(source: CompletableSource) = source.await()

    /** Waits for the first item of an Observable. */
    suspend fun <T : Any> await(source: ObservableSource<out T>): T = (source as ObservableSource<Any>).awaitFirst() as T

    /** The first item of the Observable, or null when it completes empty. */
    suspend fun <T : Any> awaitOrNull(source: ObservableSource<out T>): T? =
        (source as ObservableSource<Any>).awaitFirstOrNull() as T?

    suspend fun <T : Any> awaitOrNull(source: MaybeSource<out T>): T? = await(source)

    suspend fun <T : Any> awaitOne(source: ObservableSource<out T>, order: ProviderOrder): T = awaitOrdered(source, order)

    suspend fun <T : Any> awaitOrdered(source: ObservableSource<out T>, order: ProviderOrder): T {
        val items = source as ObservableSource<Any>
        return when (order) {
            ProviderOrder.FIRST -> items.awaitFirst()
            ProviderOrder.LAST -> items.awaitLast()
            ProviderOrder.SINGLE -> items.awaitSingle()
        } as T
    }
}
