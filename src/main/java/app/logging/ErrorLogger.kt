package app.logging

/**
 * Logs an error that a screen handled, under the screen's name.
 */
object ErrorLogger {

    @JvmStatic
    fun log(error: Throwable?, screenName: String) {
        logging.ErrorLogger.logError(error, screenName, "error on $screenName")
    }
}
