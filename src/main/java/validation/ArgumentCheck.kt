package validation

/** Checks on values read from fragment arguments. */
object ArgumentCheck {
    /** Throws [NullPointerException] when a required argument [value] is missing. */
    @JvmStatic
    fun verify(value: Any?) {
        if (value == null) throw NullPointerException("Required argument is missing")
    }
}
