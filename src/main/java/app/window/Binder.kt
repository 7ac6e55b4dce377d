package app.window

/** Receives the message of a validation that failed in [Binder2.LOG] mode. */
interface Binder {
    fun logError(tag: String, message: String)
}
