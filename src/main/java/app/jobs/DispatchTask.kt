package app.jobs

/**
 * Runs [task] for [job] on the dispatcher's executor, keeping the job in the dispatcher's
 * running set while it runs.
 */
class DispatchTask(
    val dispatcher: JobLauncher.Dispatcher,
    val job: JobSpec,
    val task: Runnable
) : Runnable {
    override fun run() {
        synchronized(dispatcher.running) { dispatcher.running.add(job) }
        try {
            task.run()
        } finally {
            synchronized(dispatcher.running) { dispatcher.running.remove(job) }
        }
    }
}
