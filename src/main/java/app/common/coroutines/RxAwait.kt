package app.common.coroutines

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.rx3.awaitSingleOrNull
import kotlinx.coroutines.rx3.await as rxAwait
import kotlinx.coroutines.rx3.awaitFirst as rxAwaitFirst

/*
 * kotlinx-coroutines-rx3's await functions under the names the callers use: each suspends until
 * the source gives its result, disposes the subscription on cancellation and throws its error.
 */

/** Single.await: the success value. */
suspend fun <T : Any> SingleSource<T>.await(): T = rxAwait()

/** Completable.await: returns when it completes. */
suspend fun CompletableSource.await() = rxAwait()

/** Maybe.await: the value, or null when it completes empty. */
suspend fun <T : Any> MaybeSource<T>.await(): T? = awaitSingleOrNull()

/** The first item of the Observable; fails with NoSuchElementException when it is empty. */
suspend fun <T : Any> ObservableSource<T>.awaitFirst(): T = rxAwaitFirst()

/** Same as [await] on a Single. */
suspend fun <T : Any> SingleSource<T>.b(): T = rxAwait()

/** Same as [await] on a Completable. */
suspend fun CompletableSource.b() = rxAwait()

/** Same as [awaitFirst]. */
suspend fun <T : Any> ObservableSource<T>.c(): T = rxAwaitFirst()
