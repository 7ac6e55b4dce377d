package work

/** WorkManager's logger; [androidx.work.Logger.get] gives the one in use. */
typealias WorkLogger = androidx.work.Logger
