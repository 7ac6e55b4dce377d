package app.logging

import app.analytics2.Analytics

/**
 * Reports handled errors to analytics under an error name, with the message, an optional error id
 * and extra [LogParams].
 */
object EventLogger {

    @JvmStatic
    fun logError(error: Throwable?, errorName: String, message: String?, errorId: String?, params: LogParams?) {
        Analytics.logException(error, errorName, message, errorId, params)
    }
}
