/*
 * Runs as a scheduled job that starts one asynchronous request per enrolment id in its extras.
 * Refresh ids go through unenrol on the token source, and delete ids go through loadResource on
 * the api service. Each request adds one to pendingCount, and its disposable is stored in
 * subscriptions. Each id's callbacks receive the job, the id and the job parameters. finishIfDone
 * ends the job once nothing is counted as pending or once subscriptions.d() holds.
 */
package nb.features.authentication.session

import B0.q0_2
import android.app.job.JobParameters
import android.app.job.JobService
import app.auth3.AuthMethodManager
import app.session.EnrolmentRemovalRunnable
import app.session.ExpiredEnrolmentRunnable
import app.session.HousekeepingErrorHandler
import app.api.service.ApiService
import app.api.service.TokenSource
import app.reactive.EnrolmentsErrorHandler
import session.SessionManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Works through the enrolment ids passed in the job extras: the ids under
 * `pending_refresh_ids` are refreshed, the ids under `pending_delete_ids` are deleted.
 */
class EnrolmentsHousekeepingJob : JobService() {

    /**
     * The four collaborators are resolved through q0_2.b(this) when the service is constructed,
     * before onStartJob can run.
     */
    private val sessionManager: SessionManager =
        q0_2.b(this).b(SessionManager::class, null, null) as SessionManager
    val sessionRefresher: AuthMethodManager =
        q0_2.b(this).b(AuthMethodManager::class, null, null) as AuthMethodManager
    private val deleteRepository: ApiService =
        q0_2.b(this).b(ApiService::class, null, null) as ApiService
    private val refreshRepository: TokenSource =
        q0_2.b(this).b(TokenSource::class, null, null) as TokenSource
    private val subscriptions = G8.a_2()
    /**
     * One is added for each id that onStartJob starts, and both onStartJob's result and
     * finishIfDone read it.
     */
    val pendingCount = AtomicInteger()

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        // Without a token, or while a refresh is running, no request is started and false is
        // returned, so the job ends at once.
        if (!sessionManager.hasToken() || sessionManager.isRefreshInProgress()) {
            return false
        }
        // A missing key gives a null array, which skips that pass. Refresh ids are always started
        // before delete ids.
        jobParameters.extras.getStringArray("pending_refresh_ids")?.forEach { sessionId ->
            pendingCount.incrementAndGet()
            val runnable = ExpiredEnrolmentRunnable(
                this,
                sessionId,
                jobParameters
            )
            val errorHandler = HousekeepingErrorHandler<Throwable>(
                job = this,
                enrolmentId = sessionId,
                params = jobParameters
            )
            // The runnable and the error handler are both bound to this id and these parameters.
            // Keeping the disposable lets onStopJob reach every started request through
            // subscriptions.e().
            val disposable = refreshRepository.unenrol(sessionId).subscribe(runnable, errorHandler)
            subscriptions.b(disposable)
        }
        jobParameters.extras.getStringArray("pending_delete_ids")?.forEach { sessionId ->
            pendingCount.incrementAndGet()
            val runnable = EnrolmentRemovalRunnable(
                this,
                sessionId,
                jobParameters
            )
            // Unlike the refresh path, this one subscribes through n(...) and uses an
            // EnrolmentsErrorHandler configured by property assignment.
            val disposable = deleteRepository.loadResource(sessionId)
                .n(runnable, EnrolmentsErrorHandler().apply { job = this@EnrolmentsHousekeepingJob; sessionStore = sessionId; this.jobParameters = jobParameters })
            subscriptions.b(disposable)
        }
        // True keeps the job alive until jobFinished is called. For example, two refresh ids and
        // one delete id give 3, so the result is true. Absent or empty arrays leave 0, so the
        // result is false and the job ends at once.
        return pendingCount.get() > 0
    }

    /**
     * Returning false tells the system not to reschedule the job after it is stopped.
     */
    override fun onStopJob(jobParameters: JobParameters) = false.also {
        pendingCount.get()
        subscriptions.e()
    }

    /**
     * This must receive the same parameters that onStartJob got. jobFinished is always called with
     * reschedule set to false.
     */
    fun finishIfDone(params: JobParameters) {
        val remaining = pendingCount.get()
        if (remaining == 0 || subscriptions.d()) {
            jobFinished(params, false)
        }
    }

    companion object {
        /** The tag the job's error handlers log under (they read it as their tag). */
        const val INITIAL_VALUE = "EnrolmentsHousekeepingJob"
    }
}
