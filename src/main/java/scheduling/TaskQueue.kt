package scheduling

/** A named set of [QueuedTask]s, kept in order of their next execution time. */
class TaskQueue(
    /** The name of this queue. Used for log messages. */
    val name: String
) {
    /** Scheduled tasks, earliest first. */
    val futureTasks = mutableListOf<QueuedTask>()

    /** Schedules [task] to run [delayNanos] from now; a task already here is moved. */
    @Synchronized
    fun schedule(task: QueuedTask, delayNanos: Long = 0L) {
        check(task.queue == null || task.queue === this) { "task is in another queue" }
        task.queue = this
        futureTasks.remove(task)
        task.nextExecuteNanos = System.nanoTime() + delayNanos
        val index = futureTasks.indexOfFirst { it.nextExecuteNanos > task.nextExecuteNanos }
        if (index == -1) futureTasks.add(task) else futureTasks.add(index, task)
    }

    /** Drops every cancelable task; returns true if tasks that can't be canceled remain. */
    @Synchronized
    fun cancelAll(): Boolean {
        futureTasks.removeAll { it.cancelable }
        return futureTasks.isNotEmpty()
    }

    override fun toString(): String = name
}
