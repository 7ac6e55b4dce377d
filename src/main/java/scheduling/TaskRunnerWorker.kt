/*
 * Repeatedly takes the next task from the runner while holding the runner's lock, runs it outside
 * that lock, and returns once nextTask yields null. With FINE logging on, each run is timed and
 * its start, finish or failure is logged. If a run throws, the worker resubmits itself to the
 * runner's backend before rethrowing.
 */
package scheduling

import app.utils.formatDuration
import app.utils.logFormatted
import java.util.logging.Level

/** Runs the tasks of [runner] until none is left. */
class TaskRunnerWorker(private val runner: TaskRunner) : Runnable {

    override fun run() {
        while (true) {
            val task: QueuedTask = synchronized(runner) {
                runner.nextTask() ?: return
            }

            val queue = task.queue!!
            val loggingEnabled = TaskRunner.Companion.logger.isLoggable(Level.FINE)
            // -1 means no start time was taken, and it is only read when logging is on.
            var startNs: Long = -1

            if (loggingEnabled) {
                startNs = System.nanoTime()
                task.logFormatted(queue, "starting")
            }

            try {
                runner.runTask(task)

            } catch (t: Throwable) {
                try {
                    // Hand this worker back to the backend before rethrowing.
                    runner.backend.execute(this)
                    throw t
                } catch (e: Throwable) {
                    if (loggingEnabled) {
                        task.logFormatted(queue, "failed a run in ${formatDuration(System.nanoTime() - startNs)}")
                    }
                    throw e
                }
            }

            if (loggingEnabled) {
                task.logFormatted(queue, "finished run in ${formatDuration(System.nanoTime() - startNs)}")
            }
        }
    }
}
