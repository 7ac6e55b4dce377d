package workspec

/** WorkManager's id of a work spec together with its generation. */
typealias WorkId = androidx.work.impl.model.WorkGenerationalId
