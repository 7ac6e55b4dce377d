package app.rx.maybe

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Action

/**
 * RxJava's MaybePeek with only the after-terminate hook: the source's value, completion or error
 * passes through unchanged, and [afterTerminate] runs once the observer has been told.
 */
class PeekingLoad(private val source: MaybeSource<*>, private val afterTerminate: Action) : Maybe<Any>() {

    override fun subscribeActual(observer: MaybeObserver<in Any>) {
        Maybe.wrap(source).cast(Any::class.java).doAfterTerminate(afterTerminate).subscribe(observer)
    }
}
