package logging

import android.util.Log

/** Informational log lines of the app, written to logcat. */
object AppLog {

    private const val TAG = "NB"

    /** Writes [format] filled in with [args] as by String.format. */
    @JvmStatic
    fun log(format: String, vararg args: Any?) {
        Log.i(TAG, String.format(format, *args))
    }
}
