package app.listeners

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.savings.overview.SavingsOverviewInput
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import mvp.BasePresenter
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import telrarix.ScheduleView
import java.util.concurrent.CancellationException

/**
 * Callback whose action on [target] is chosen by [kind]: 2 is the time-slot error handler of a
 * BookingDatePresenter (a presenter of a ScheduleView), 4 takes a stats report for a
 * [StatsTimestampHolder] (the PeerConnectionClient), 8 completes a future from a Deferred and 9
 * falls back to the SavingsOverviewInput on an error.
 */
class TaskCallbackAdapter(
    val kind: Int,
    val target: Any?,
) : CallbackToFutureAdapter.Resolver<Any?>,
    RTCStatsCollectorCallback,
    Consumer<Throwable>,
    Function<Throwable, Any> {

    /** Kind 8: the completer follows the Deferred's outcome (value, error or cancellation). */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = target as Deferred<*>
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        return deferred
    }

    /** Kind 4: the client keeps the time of the latest report, in microseconds. */
    override fun onStatsDelivered(report: RTCStatsReport) {
        (target as? StatsTimestampHolder)?.statsTimestamp = report.timestampUs.toLong()
    }

    /** Kind 2: the time slots failed to load, so loading stops and the error is shown. */
    override fun accept(t: Throwable) {
        val view = (target as BasePresenter<*>).view as ScheduleView
        view.setLoading(false)
        view.showError(t.localizedMessage ?: t.toString())
    }

    /** Kind 9: the products could not be fetched, so the input goes on as it was. */
    override fun apply(t: Throwable): Any = target as SavingsOverviewInput
}
