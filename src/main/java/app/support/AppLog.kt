package app.support

import android.util.Log

/** Log lines of the background job runner, written to logcat. */
object AppLog {

    private const val TAG = "NB"

    /** Writes [format] filled in with [args], as by String.format, at info level. */
    @JvmStatic
    fun info(format: String, vararg args: Any?) {
        Log.i(TAG, String.format(format, *args))
    }

    /** Writes [format] filled in with [args], with [error]'s stack trace, at error level. */
    @JvmStatic
    fun error(error: Throwable, format: String, vararg args: Any?) {
        Log.e(TAG, String.format(format, *args), error)
    }
}
