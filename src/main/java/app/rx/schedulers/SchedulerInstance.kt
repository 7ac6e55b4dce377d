package app.rx.schedulers

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** Shared RxJava schedulers. */
object SchedulerInstance {

    /** RxJava's computation scheduler, for CPU-bound mapping. */
    @JvmField
    val computation: Scheduler = Schedulers.computation()
}
