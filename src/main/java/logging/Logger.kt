package logging

import android.util.Log

/** The app's logger: writes events, warnings and errors to logcat. */
object Logger {

    private const val DEFAULT_TAG = "NB"

    @JvmStatic
    @JvmOverloads
    fun log(message: String?, type: LogEvent.Type = LogEvent.Type.OTHER, tag: String? = null, value: String? = null) {
        Log.i(tag ?: DEFAULT_TAG, "[$type] " + if (value == null) message.toString() else "$message: $value")
    }

    /** An error event under [tag]; [error] is written with its stack trace when given. */
    @JvmStatic
    fun log(error: Throwable?, tag: String, message: String, value: String?) {
        Log.e(tag, if (value == null) message else "$message: $value", error)
    }

    @JvmStatic
    fun error(error: Throwable?, message: String) {
        Log.e(DEFAULT_TAG, message, error)
    }

    /** An error under [tag] with no further detail. */
    @JvmStatic
    fun error(tag: String) {
        Log.e(tag, "error")
    }

    @JvmStatic
    fun warn(error: Throwable?, message: String) {
        Log.w(DEFAULT_TAG, message, error)
    }

    /** [format] filled in with [args] as by String.format; written only when debug logging is on. */
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, *args))
        }
    }

}
