package app.rx.helpers

import app.account.RxHelpers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.SingleSource

/** Moves a Single's result onto a scheduler; the work is done by [RxHelpers]. */
object SchedulerHelper {

    /** source.observeOn(scheduler); [checked] must not be null. */
    @JvmStatic
    fun <T : Any> applySchedulers(source: SingleSource<T>, checked: Any?, scheduler: Scheduler): S8.w_2<T> =
        RxHelpers.applySchedulers(source, checked, scheduler)
}
