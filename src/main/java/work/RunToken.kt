package work

/** WorkManager's token for one start of a work spec (id = its generational id). */
typealias RunToken = androidx.work.impl.StartStopToken
