package app.compose.click

/**
 * The time of the last click that a throttled action let through, shared by all of them so one
 * click cannot start two actions.
 */
object ClickThrottle {
    @Volatile
    @JvmStatic
    var lastClickTime: Long = 0L
}
