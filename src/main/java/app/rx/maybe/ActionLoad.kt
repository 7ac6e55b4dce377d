package app.rx.maybe

import func.throwing.ThrowingRunnable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver

/**
 * A Maybe that runs [action] when subscribed and then completes without a value; a throw from
 * the action reaches the observer as the error.
 */
class ActionLoad(private val action: ThrowingRunnable) : Maybe<Any>() {
    override fun subscribeActual(observer: MaybeObserver<in Any>) {
        Maybe.fromAction<Any> { action.run() }.subscribe(observer)
    }
}
