package app.common.coroutines

import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx3.rxSingle

/**
 * kotlinx-coroutines-rx3's rxSingle as the app's Single type: each subscriber runs [block] in a new
 * coroutine and gets its result, or its exception as the error; disposing cancels the coroutine.
 */
fun <T : Any> singleOfAction(block: suspend CoroutineScope.() -> T): F8.n_2<T> = CoroutineSingle(rxSingle(block = block))

private class CoroutineSingle<T : Any>(private val source: Single<T>) : F8.n_2<T>() {
    override fun m(observer: F8.o_2<in T>) {
        source.subscribe(observer)
    }
}
