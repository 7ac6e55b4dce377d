/*
 * Decides once whether the idle deadline of the session has passed and ends the job from that
 * answer. The Boolean source is passed through n(c9.a_2.a) and then through w_2 with the scheduler
 * from E8.b_2.a(). True finishes the job without a reschedule, and false asks for a reschedule. An
 * error goes to IdleTimeoutJobErrorHandler, so jobFinished is not called for it.
 */
package nb.features.authentication.session

import B0.q0_2
import F8.m_2
import G8.b_2
import S8.t_2
import S8.w_2
import android.app.job.JobParameters
import android.app.job.JobService
import authsession.SessionManagerImpl
import app.common.bus.RxBus
import app.events.IdleTimeoutEvent
import session.SessionManager

class IdleTimeoutJob : JobService() {
    internal val sessionManager: SessionManagerImpl =
        q0_2.b(this).b(SessionManager::class, null, null) as SessionManagerImpl
    private val rxBus: RxBus = q0_2.b(this).b(RxBus::class, null, null) as RxBus
    private var job: b_2? = null

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        // Emits true when there is no active session or the idle deadline has been reached.
        val source = t_2<Boolean> {
            // No token, or a refresh in progress, counts as timed out. In that case no event is
            // posted and the job is not rescheduled.
            if (!sessionManager.hasToken() ||
                sessionManager.isRefreshInProgress()
            ) {
                true
            } else {
                val remainingTime = sessionManager.getRemainingTime()
                val remainingSeconds = remainingTime / 1000
                // This compares against 6000 in the units of getRemainingTime. A value of 5000 or
                // 6000 posts IdleTimeoutEvent and gives true, while 6001 gives false and the job
                // is rescheduled.
                val timedOutResult = if (remainingTime <= DEADLINE) {
                    rxBus.post(IdleTimeoutEvent())
                    true
                } else {
                    false
                }
                timedOutResult
            }
        }.n(c9.a_2.a)
        val mainScheduler: m_2 = E8.b_2.a()
        this.job = w_2(source, mainScheduler)
            .l({ hasTimedOut ->
                jobFinished(jobParameters, !hasTimedOut)
            }, IdleTimeoutJobErrorHandler)
        // True keeps the job running until the subscriber calls jobFinished.
        return true
    }

    /**
     * Disposing the subscription stops a late result from calling jobFinished. The null check
     * covers a stop that comes before onStartJob has stored the subscription.
     */
    override fun onStopJob(jobParameters: JobParameters) =
        false.also { job?.dispose() }

    companion object {

        private const val TAG = "IdleTimeoutJob"

        private const val DEADLINE = 6000
    }
}
