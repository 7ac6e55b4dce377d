package app.security

import app.logging3.Error

/**
 * The central report of the data collection's errors: [report] logs each error and keeps it, with
 * at most [MAX_ERRORS] of the latest kept, so that they can go out with the collected data.
 */
class ScreenDefinition : ApiLoggable {

    private val errors = ArrayDeque<Error>()

    /** The errors reported so far, oldest first. */
    val reportedErrors: List<Error>
        @Synchronized get() = errors.toList()

    @Synchronized
    fun report(error: Error) {
        d("Reported error ${error.code}: ${error.message}")
        if (errors.size == MAX_ERRORS) {
            errors.removeFirst()
        }
        errors.addLast(error)
    }

    companion object {
        private const val MAX_ERRORS = 50

        @JvmField
        val instance = ScreenDefinition()
    }
}
