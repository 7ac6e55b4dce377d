package B9

import android.util.Log

/**
 * Logs a handled error: it goes to the log and, under its name, to the analytics (Analytics.logError).
 */
object ErrorLogger {

    @JvmStatic
    fun log(error: Throwable, errorName: String, message: String?, retryUrl: String?) {
        Log.e(errorName, message ?: error.toString(), error)
        app.analytics2.Analytics.logError(errorName, retryUrl, error)
    }
}
