package scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers

/** The Rx schedulers of the app: [io] for blocking work, [mainThread] for results shown on screen. */
object AppSchedulers {

    @JvmStatic
    val io: Scheduler
        get() = RxSchedulers.io()

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
