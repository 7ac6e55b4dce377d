/*
 * Schedules one-off JobScheduler jobs for the session. scheduleJob replaces any job with the same
 * ID by one with a minimum latency and deadline, and the two helpers fix the job class, ID and
 * timing for token revocation and idle timeout.
 */
package app.session

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import nb.features.authentication.session.IdleTimeoutJob
import nb.features.authentication.session.TokenRevokeJob

object SessionJobs {

    fun scheduleTokenRevoke(context: Context, token: String?, authMethod: String?) {
        val extras = PersistableBundle().apply {
            putString("token", token)
            putString("auth_method", authMethod)
        }

        scheduleJob(context, TokenRevokeJob::class.java, JOB_ID, 1000, 5000, extras)
    }

    fun scheduleIdleTimeout(context: Context, delay: Long) {
        // A delay of 0 or less becomes 1000, and the deadline is 5000 after the latency; a delay
        // of 30000 gives 30000 and 35000.
        val interval = if (delay > 0) delay else 1000L

        scheduleJob(context, IdleTimeoutJob::class.java, 2, interval, 5000 + interval, null)
    }

    fun scheduleJob(
        context: Context,
        clazz: Class<*>,
        jobId: Int,
        minimumInterval: Long,
        overrideDeadline: Long,
        extras: PersistableBundle?) {

        val systemService = context.getSystemService("jobscheduler")
        val scheduler = systemService as? JobScheduler

        scheduler?.run {
            // Any pending job with this ID is dropped before the new one is scheduled.
            cancel(jobId)

            JobInfo.Builder(jobId, ComponentName(context, clazz)).apply {
                setMinimumLatency(minimumInterval)
                setOverrideDeadline(overrideDeadline)
                extras?.run { setExtras(this) }
            }.build().let { schedule(it) }
        }
    }

    private const val JOB_ID = 1
}
