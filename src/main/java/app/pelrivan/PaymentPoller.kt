package app.pelrivan

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Repeats [call] every [intervalSeconds] seconds on the io scheduler, the first time one interval
 * after [start], until [cancel]. Starting again replaces the running schedule, so at most one runs.
 * A failing call is the call's own business: [call] is expected to handle its errors.
 */
class PaymentPoller(private val intervalSeconds: Long, private val call: Runnable) {

    private var schedule: Disposable? = null

    @Synchronized
    fun start() {
        schedule?.dispose()
        schedule = Observable.interval(intervalSeconds, intervalSeconds, TimeUnit.SECONDS, Schedulers.io())
            .subscribe { call.run() }
    }

    @Synchronized
    fun cancel() {
        schedule?.dispose()
        schedule = null
    }
}
