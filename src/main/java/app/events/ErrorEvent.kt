package app.events

/**
 * Pairs a numeric error code with its message text; [flag] asks subscribers to show the
 * generic error message to the user.
 */
class ErrorEvent(val errorCode: Int, val error: String, val flag: Boolean = false)
