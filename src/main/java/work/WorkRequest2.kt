package work

/** A request for WorkManager to run a worker. */
typealias WorkRequest2 = androidx.work.WorkRequest
