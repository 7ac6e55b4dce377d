package checks

/**
 * State checks.
 */
object Conditions {

    /** Throws IllegalStateException with the message (or a default one) unless [condition] holds. */
    @JvmStatic
    fun checkState(condition: Boolean, message: String?) {
        check(condition) { message ?: "Check failed." }
    }
}
