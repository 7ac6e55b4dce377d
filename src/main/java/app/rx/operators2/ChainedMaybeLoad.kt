package app.rx.operators2

import func.throwing.ThrowingFunction
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * RxJava's flatMapMaybe on a Single: the source's value is handed to the mapper, and the Maybe the
 * mapper returns gives the result. Errors of either stage reach the observer.
 */
class ChainedMaybeLoad(
    private val source: SingleSource<*>,
    private val mapper: ThrowingFunction<in Any, *>,
) : Maybe<Any>() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: MaybeObserver<in Any>) {
        Single.wrap(source as SingleSource<Any>)
            .flatMapMaybe { value -> mapper.apply(value) as MaybeSource<Any> }
            .subscribe(observer)
    }
}
