package rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** Helpers that hand a Completable's outcome to a given scheduler. */
object CompletableExtensions {

    /**
     * [upstream] with its completion and error delivered on [scheduler]. [source] is the
     * Completable the call was made on; it is the same as [upstream].
     */
    @JvmStatic
    fun withScheduler(source: Completable, upstream: Completable, scheduler: Scheduler): ScheduledCompletable =
        ScheduledCompletable(upstream.observeOn(scheduler))

    /** A Completable observed on a scheduler, run with [execute]. */
    class ScheduledCompletable(private val scheduled: Completable) : Completable() {

        override fun subscribeActual(observer: CompletableObserver) {
            scheduled.subscribe(observer)
        }

        /** Subscribes: [onComplete] runs on success, [onError] with the failure. */
        fun execute(onComplete: Action, onError: Consumer<in Throwable>): Disposable =
            subscribe(onComplete, onError)
    }
}
