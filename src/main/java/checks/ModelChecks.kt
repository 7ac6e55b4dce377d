package checks

import app.callbacks4.ActionCallback

/**
 * Checks run on a model after deserialization, where Gson can leave a non-null field null. A
 * present value that is itself a checkable model (an [ActionCallback]) is checked too.
 */
object ModelChecks {

    /**
     * Throws IllegalStateException naming [name] (when given) if [value] is null.
     */
    @JvmStatic
    fun checkPresent(value: Any?, name: String?) {
        checkNotNull(value) { if (name != null) "Required value '$name' is missing" else "Required value is missing" }
        (value as? ActionCallback)?.perform()
    }

    /**
     * A null value passes; a present checkable model is checked.
     */
    @JvmStatic
    fun checkOptional(name: String, value: Any?) {
        try {
            (value as? ActionCallback)?.perform()
        } catch (e: IllegalStateException) {
            throw IllegalStateException("Optional value '$name' is invalid: ${e.message}", e)
        }
    }
}
