/*
 * The result of a failed check. It builds its ValidationError once, at construction. On each read
 * of value, the verification mode decides whether to throw that error, log and return null, or
 * just return null.
 */
package app.window

class FailedValidation<T : Any>(value: T, private val tag: String, private val message: String, private val logger: Binder, private val verificationMode: Binder2) : Binder3<T>() {

    private val checkedValue: T = value

    private val error: ValidationError = ValidationError(formatMessage(value, message))

    override val value: T?
        get() = when (verificationMode) {
            Binder2.STRICT -> throw error
            Binder2.LOG -> {
                logger.logError(tag, formatMessage(checkedValue, message))
                null
            }
            Binder2.LENIENT -> null
        }

    init {
        // Hide the frames of this class's own construction from the trace
        error.stackTrace = error.stackTrace.drop(2).toTypedArray()
    }

    /**
     * Further conditions are never evaluated once a check has failed, so the first failure's
     * message is the one kept.
     */
    override fun require(message: String, condition: (T) -> Boolean): Binder3<T> = this
}
