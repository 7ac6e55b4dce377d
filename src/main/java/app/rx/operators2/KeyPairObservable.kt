package app.rx.operators2

import app.rx.core.DialogAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An observable run by a [DialogAction]: each subscriber starts the action with its own [Emitter].
 * An error the action throws reaches the subscriber as onError.
 */
class KeyPairObservable(private val action: DialogAction) : Observable<Any>() {

    /** What an action reports to its subscriber. Nothing arrives after an error, completion or dispose. */
    interface Emitter {
        fun onNext(value: Any)

        /** The single result: delivered as a value, then completion. */
        fun onSuccess(value: Any)

        fun onError(error: Throwable)

        fun onComplete()

        /** The same as [onNext]. */
        fun emit(value: Any) = onNext(value)

        fun isDisposed(): Boolean
    }

    override fun subscribeActual(observer: Observer<in Any>) {
        val emitter = ObserverEmitter(observer)
        observer.onSubscribe(emitter)
        try {
            action.subscribe(emitter)
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }

    private class ObserverEmitter(private val observer: Observer<in Any>) : Emitter, Disposable {
        private val done = AtomicBoolean()

        override fun onNext(value: Any) {
            if (!done.get()) observer.onNext(value)
        }

        override fun onSuccess(value: Any) {
            if (done.compareAndSet(false, true)) {
                observer.onNext(value)
                observer.onComplete()
            }
        }

        override fun onError(error: Throwable) {
            // A second error, or one after the end, goes to the global handler as Rx does.
            if (done.compareAndSet(false, true)) observer.onError(error) else RxJavaPlugins.onError(error)
        }

        override fun onComplete() {
            if (done.compareAndSet(false, true)) observer.onComplete()
        }

        override fun dispose() {
            done.set(true)
        }

        override fun isDisposed(): Boolean = done.get()
    }
}
