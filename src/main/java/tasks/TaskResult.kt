package tasks

/**
 * A Play services task of any result type, as handed to completion listeners and continuations.
 */
typealias TaskResult = com.google.android.gms.tasks.Task<*>
