package app.emit

import app.rx.operators2.KeyPairObservable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Hands a finished task's outcome to an emitter: its result as the single value, or its failure. */
class EmitterCallback(private val emitter: KeyPairObservable.Emitter) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (emitter.isDisposed()) return
        if (task.isSuccessful) {
            val result = task.result
            if (result != null) emitter.onSuccess(result) else emitter.onComplete()
        } else {
            emitter.onError(task.exception ?: IllegalStateException("Task was cancelled"))
        }
    }
}
