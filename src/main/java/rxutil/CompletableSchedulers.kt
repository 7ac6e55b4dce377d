package rxutil

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler

/** Helpers that hand a Completable's outcome to a given scheduler. */
object CompletableSchedulers {

    /**
     * [upstream] with its completion and error delivered on [scheduler]. [source] is the
     * Completable the call was made on; it is the same as [upstream].
     */
    @JvmStatic
    fun withScheduler(source: Completable, upstream: Completable, scheduler: Scheduler): Completable =
        upstream.observeOn(scheduler)
}
