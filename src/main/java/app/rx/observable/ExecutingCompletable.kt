package app.rx.observable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource

/**
 * Completes once [source] has completed and [onComplete] has then run. An error of [source] is
 * passed on without running [onComplete]; an exception thrown by [onComplete] becomes the error.
 */
class ExecutingCompletable(
    private val source: CompletableSource,
    private val onComplete: () -> Unit,
) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        Completable.wrap(source)
            .andThen(Completable.fromAction { onComplete() })
            .subscribe(observer)
    }
}
