/*
 * Handles a failed request for EnrolmentsHousekeepingJob. job and jobParameters must be set before
 * accept runs, since both are read with !!.
 */
package app.reactive

import android.app.job.JobParameters
import nb.features.authentication.session.EnrolmentsHousekeepingJob
import func.throwing.ThrowingConsumer
import network.HttpResponseException

class EnrolmentsErrorHandler : ThrowingConsumer<Throwable> {
    @JvmField
    var job: EnrolmentsHousekeepingJob? = null
    @JvmField
    var sessionStore: String? = null
    @JvmField
    var jobParameters: JobParameters? = null

    override fun accept(error: Throwable) {
        EnrolmentsHousekeepingJob.INITIAL_VALUE
        error.message
        // The count is decremented before finishIfDone is called, so that call sees this request
        // as finished.
        job!!.pendingCount.decrementAndGet()

        // Client errors drop the stored entry
        if (error is HttpResponseException) {
            val code = error.code
            // Only codes 400 to 499 invalidate sessionStore; 5xx and other errors leave it in
            // place.
            if (code in 400..499) job!!.sessionRefresher.invalidate(sessionStore)
        }

        job!!.finishIfDone(jobParameters!!)
    }
}
