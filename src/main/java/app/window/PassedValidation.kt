/*
 * The result of a passing check. Each require tests the value and returns either this object or a
 * FailedValidation tagged "h" with the failing message.
 */
package app.window

class PassedValidation<T : Any>(override val value: T, private val verificationMode: Binder2, private val logger: Binder) : Binder3<T>() {

    private val tag: String = "h"

    override fun require(message: String, condition: (T) -> Boolean): Binder3<T> {
        return if (condition(value)) {
            this
        } else {
            // FailedValidation's constructor takes logger and mode in the opposite order to this
            // class's constructor.
            FailedValidation(value, tag, message, this.logger, this.verificationMode)
        }
    }
}
