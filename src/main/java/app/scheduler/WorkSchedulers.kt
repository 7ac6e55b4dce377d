package app.scheduler

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers background work runs on. */
object WorkSchedulers {

    /** RxJava's io scheduler, for network and disk work. */
    @JvmField
    val io: Scheduler = Schedulers.io()

    /** Work that should leave the main thread; the same io pool. */
    @JvmField
    val background: Scheduler = io
}
