package app.events

/** The time of the last click let through, shared by every throttled action of the app. */
object ClickGuard {

    /** Milliseconds since the epoch of the last click let through, 0 before the first. */
    @JvmField
    var lastClick: Long = 0L
}
