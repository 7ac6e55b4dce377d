package app.scheduler

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The shared schedulers background loads run on. */
object SchedulerPool {

    /** RxJava's io scheduler, for network and disk work. */
    @JvmField
    val IO: Scheduler = Schedulers.io()
}
