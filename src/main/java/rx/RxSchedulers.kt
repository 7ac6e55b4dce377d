package rx

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The Rx schedulers that the networking layer runs its calls on. */
object RxSchedulers {

    /** Network calls block their thread, so they run on RxJava's I/O scheduler. */
    @JvmStatic
    val network: Scheduler
        get() = Schedulers.io()
}
