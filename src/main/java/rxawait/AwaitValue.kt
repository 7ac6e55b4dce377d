package rxawait

import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.rx3.await

/** Waits, without blocking the thread, for the value of this Single; its error is thrown. */
suspend fun <T : Any> SingleSource<T>.awaitValue(): T = await()
