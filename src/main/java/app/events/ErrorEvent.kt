package app.events

/**
 * Pairs a numeric error code with its message text.
 */
class ErrorEvent(val errorCode: Int, val error: String)
