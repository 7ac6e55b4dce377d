package logging

/** Logs a handled error under a category such as "welcome_error", with a short description. */
object ErrorLogger {

    @JvmStatic
    fun logError(error: Throwable?, category: String, message: String) {
        Logger.log(error, category, message, null)
    }
}
