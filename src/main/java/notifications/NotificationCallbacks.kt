package notifications

/** Builds tracking and navigation paths: a fixed prefix followed by a value. */
object NotificationCallbacks {

    /** [prefix] followed by [value]; a null prints as "null", as in string concatenation. */
    @JvmStatic
    fun concat(prefix: String?, value: Any?): String = prefix + value
}
