package schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The Rx schedulers of the app: [io] for blocking work, [scheduler] for results shown on screen. */
object AppSchedulers {

    @JvmStatic
    val io: Scheduler
        get() = Schedulers.io()

    /** The main thread's scheduler. */
    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
