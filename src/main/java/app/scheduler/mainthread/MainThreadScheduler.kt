package app.scheduler.mainthread

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/** Hands out the scheduler that runs work on Android's main thread. */
object MainThreadScheduler {

    @JvmStatic
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}
