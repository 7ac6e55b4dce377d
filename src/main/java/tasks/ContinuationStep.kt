package tasks

/**
 * Runs after a task succeeded: takes its result and starts the next task.
 */
fun interface ContinuationStep {
    fun then(task: Any?): TaskResult
}
