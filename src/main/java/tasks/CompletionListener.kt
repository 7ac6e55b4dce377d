package tasks

/**
 * Told once a task has finished, whether it succeeded, failed or was cancelled.
 */
fun interface CompletionListener {
    fun onComplete(task: TaskResult)
}
