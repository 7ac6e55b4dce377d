package completion

/** A Play services task whose result arrives later. */
typealias AsyncOperation<T> = com.google.android.gms.tasks.Task<T>

/** Completes a Play services task with a result or an error. */
typealias CompletionSource<T> = com.google.android.gms.tasks.TaskCompletionSource<T>

/** Told when a Play services task has completed, however it ended. */
typealias CompletionListener = com.google.android.gms.tasks.OnCompleteListener<Any?>
