package completion

/** Told when a Play services task has completed, however it ended. */
typealias CompletionListener = com.google.android.gms.tasks.OnCompleteListener<Any?>
