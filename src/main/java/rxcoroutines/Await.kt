package rxcoroutines

import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.rx3.await as rxAwait

/** Waits, without blocking the thread, for the value of this Single; its error is thrown. */
suspend fun <T : Any> SingleSource<T>.await(): T = rxAwait()
