package app.jobs

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.urbanairship.job.AirshipWorker
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs background jobs handed over by the WorkManager worker: it keeps their rate limits
 * ([throttle]), the handlers that perform them (by component), and the [dispatcher] whose
 * executor runs them. A job delayed by its rate limits is put back in WorkManager.
 */
class JobLauncher private constructor(private val context: Context) {

    /** Performs the jobs of one component. */
    fun interface Handler {
        fun perform(job: JobSpec, runAttempt: Long): JobOutcome
    }

    /** The executor jobs run on, and the jobs running now. */
    class Dispatcher(val executor: Executor) {
        val running = HashSet<JobSpec>()
    }

    val throttle = ErrorNotifier()

    val dispatcher = Dispatcher(Executors.newCachedThreadPool())

    private val handlers = HashMap<String, Handler>()

    fun register(component: String, handler: Handler) {
        synchronized(handlers) { handlers[component] = handler }
    }

    fun handlerFor(job: JobSpec): Handler? = synchronized(handlers) { handlers[job.component ?: job.action] }

    /** The longest wait any of the job's rate limits asks for, 0 when it may run now. */
    fun getDelay(job: JobSpec): Long = job.throttleKeys.maxOfOrNull { throttle.delayFor(it) } ?: 0L

    /** Enqueues [job] again for the worker, to start after [delayMs]. */
    fun reschedule(job: JobSpec, delayMs: Long) {
        val request = OneTimeWorkRequest.Builder(AirshipWorker::class.java)
            .setInputData(JobSpecParser.toData(job))
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("${job.component}:${job.action}", ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        @Volatile
        private var instance: JobLauncher? = null

        @JvmStatic
        fun getInstance(context: Context): JobLauncher =
            instance ?: synchronized(this) {
                instance ?: JobLauncher(context.applicationContext).also { instance = it }
            }
    }
}
