package app.rx.operators2

import func.throwing.ThrowingRunnable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * RxJava's SingleDoFinally under the name the presenters use: [onFinally] runs once the source
 * has delivered its result or error, or the subscription is disposed (for example to end a
 * loading indicator).
 */
class AdvisorsObservable<T : Any>(private val source: SingleSource<out T>, private val onFinally: ThrowingRunnable) : F8.n_2<T>() {

    override fun m(observer: F8.o_2<in T>) {
        @Suppress("UNCHECKED_CAST")
        Single.wrap(source as SingleSource<T>).doFinally { onFinally.run() }.subscribe(observer)
    }
}
