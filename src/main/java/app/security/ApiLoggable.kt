package app.security

import android.util.Log

/**
 * Debug logging for the security SDK's classes: [d] writes a line under the class's [tag], and
 * only while [isDebug] is on (by default when debug logging is switched on for the tag, e.g.
 * `adb shell setprop log.tag.FileHasher DEBUG`).
 */
interface ApiLoggable {

    val tag: String
        get() = javaClass.simpleName.take(23)

    val isDebug: Boolean
        get() = Log.isLoggable(tag, Log.DEBUG)

    /** How this object names itself in log lines: its [tag] unless an implementer says otherwise. */
    fun describe(): String = tag

    fun d(message: String) {
        if (isDebug) {
            Log.d(tag, message)
        }
    }
}
