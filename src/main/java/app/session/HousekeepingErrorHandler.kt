/*
 * Error consumer for one enrolment's request in the housekeeping job: it marks the request done,
 * removes the enrolment on a 4xx HTTP status, then lets the job finish if nothing is pending.
 */
package app.session

import android.app.job.JobParameters
import app.network.errors.HttpResponseException
import io.reactivex.rxjava3.functions.Consumer
import nb.features.authentication.session.EnrolmentsHousekeepingJob

class HousekeepingErrorHandler<T : Any>(
    val job: EnrolmentsHousekeepingJob,
    val enrolmentId: String,
    val params: JobParameters) : Consumer<T> {

    override fun accept(o: T) {
        val tag = EnrolmentsHousekeepingJob.INITIAL_VALUE
        val t = o as Throwable

        t.message

        job.pendingCount.decrementAndGet()

        when (t) {
            is HttpResponseException -> {
                // For example, 401 or 404 removes the enrolment, while 500 or a non-HTTP error
                // keeps it.
                if (t.statusCode in 400..499) {
                    job.sessionRefresher.removeEnrolment(enrolmentId)
                }
            }
        }

        job.finishIfDone(params)
    }
}
