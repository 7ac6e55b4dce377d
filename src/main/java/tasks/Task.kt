package tasks

/** A Play services task of any result type, under the name its callers import (same as [TaskResult]). */
typealias Task = com.google.android.gms.tasks.Task<*>
