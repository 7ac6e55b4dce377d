package app.rx.completable

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer

/**
 * A request that ends in completion, as an Observable: subscribers get what [source] emits and
 * then its completion or error, passed through unchanged.
 */
class CompletableAsObservable<T : Any>(private val source: ObservableSource<T>) : F8.i_2<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        source.subscribe(observer)
    }
}
