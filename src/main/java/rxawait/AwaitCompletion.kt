package rxawait

import io.reactivex.rxjava3.core.CompletableSource
import kotlinx.coroutines.rx3.await

/** Waits, without blocking the thread, until this Completable completes; its error is thrown. */
suspend fun CompletableSource.awaitCompletion() = await()
