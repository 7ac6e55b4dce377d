package app.utils

/**
 * Holds, app-wide, when the last debounced click or dismiss happened, so that a second one within
 * a short time can be ignored.
 */
object ClickDebouncer {

    /** System time in milliseconds of the last handled event; 0 before the first one. */
    @JvmStatic
    var lastClickTime: Long = 0L
}
