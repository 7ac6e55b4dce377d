package rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Scheduler

/** Helpers that hand a Single's result to a given scheduler. */
object SingleScheduling {

    /**
     * [upstream] with its result and error delivered on [scheduler]. [source] is the Single the
     * call was made on; it is the same as [upstream].
     */
    @JvmStatic
    fun <T : Any> scheduleOn(source: Single<T>, upstream: Single<T>, scheduler: Scheduler): Single<T> =
        upstream.observeOn(scheduler)
}
