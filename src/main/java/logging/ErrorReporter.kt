package logging

/** Reports a handled error under a category, with a short description; see [ErrorLogger]. */
object ErrorReporter {

    @JvmStatic
    fun report(error: Throwable?, category: String, message: String) {
        ErrorLogger.logError(error, category, message)
    }
}
