package app.work

/**
 * Runs work on its own threads. A [Task] is one piece of that work: running the task (as
 * app.navigation.TaskRunnable's last kind does) starts the thread that does it.
 */
class WorkScheduler {

    /** A scheduled piece of work and the thread, not yet started, that does it. */
    class Task(val worker: Thread)
}
