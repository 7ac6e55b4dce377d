package app.steps

import app.pending.PendingTask
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Continues with the original [pending] task once the previous one has finished, so its result or
 * failure is what the next step sees.
 */
class ContinueStep(private val pending: PendingTask) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = pending.task
}
