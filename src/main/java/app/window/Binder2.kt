package app.window

/** What a failed validation does when its value is read. */
enum class Binder2 {
    /** Throws the [ValidationError] recorded when the validation failed. */
    STRICT,

    /** Logs the failure and yields null. */
    LOG,

    /** Yields null without logging. */
    LENIENT,
}
