package schedulers

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The Rx scheduler for blocking work: RxJava's I/O scheduler. */
object WorkSchedulers {

    @JvmStatic
    val io: Scheduler
        get() = Schedulers.io()
}
