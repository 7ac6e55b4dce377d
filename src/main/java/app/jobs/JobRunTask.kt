package app.jobs

import app.support.AppLog

/**
 * One run of [job]: the handler registered for its component performs it and [consumer] gets the
 * outcome. A job with no handler fails; a failing handler asks for a retry.
 */
class JobRunTask(
    val launcher: JobLauncher,
    val job: JobSpec,
    val runAttempt: Long,
    val consumer: CompleterConsumer
) : Runnable {
    override fun run() {
        val handler = launcher.handlerFor(job)
        val outcome = if (handler == null) {
            AppLog.info("No handler for job: %s", job)
            JobOutcome.FAILURE
        } else {
            try {
                handler.perform(job, runAttempt)
            } catch (e: Exception) {
                AppLog.error(e, "Job failed: %s", job)
                JobOutcome.RETRY
            }
        }
        AppLog.info("Finished job: %s, result: %s", job, outcome)
        consumer.accept(outcome)
    }
}
