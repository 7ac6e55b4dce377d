package work

import androidx.work.Logger

/** Log tags of the worker code, prefixed the way WorkManager prefixes its own. */
object LogTags {
    /** Tag of the worker factory that creates workers by class name. */
    @JvmField
    val id: String = Logger.tagWithPrefix("WorkerFactory")
}
