/*
 * Posts a TokenTimeoutEvent on the bus and returns false, so the job is done once onStartJob
 * returns. onStopJob never asks for a reschedule.
 */
package nb.features.authentication.session

import B0.q0_2
import android.app.job.JobParameters
import android.app.job.JobService
import app.common.bus.RxBus
import app.events.TokenTimeoutEvent

class TokenRefreshJob : JobService() {
    private val eventBus: RxBus = q0_2.b(this).b(RxBus::class, null, null) as RxBus

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        val tokenTimeout = TokenTimeoutEvent()
        eventBus.post(tokenTimeout)
        return false
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean = false
}
