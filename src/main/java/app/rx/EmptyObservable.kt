package app.rx

import io.reactivex.rxjava3.core.Observable

/** The shared Observable that completes at once without emitting. */
object EmptyObservable {

    @JvmField
    val INSTANCE: Observable<Any> = Observable.empty()
}
