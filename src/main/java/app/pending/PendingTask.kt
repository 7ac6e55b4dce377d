package app.pending

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** A Play services task that further steps are chained onto, each chain giving the next task. */
class PendingTask(val task: Task<Any?>) {

    /** Runs [step] once this task has finished and continues with the task it returns. */
    fun chain(step: Continuation<Any?, Task<Any?>>): PendingTask = PendingTask(task.continueWithTask(step))

    /** Tells [listener] when this task has finished; the task itself is unchanged. */
    fun chain(listener: OnCompleteListener<Any?>): PendingTask = PendingTask(task.addOnCompleteListener(listener))
}
