package work

/** What to do when unique work of the same name is already enqueued. */
typealias WorkPolicy = androidx.work.ExistingWorkPolicy
