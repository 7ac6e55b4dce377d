package app.altetec

/**
 * The online (video) meeting that runs beside the app: the chat button shows loading while a
 * meeting is going on.
 */
interface OnlineMeetingService {

    /** Whether a meeting is in progress now. */
    fun isMeetingOngoing(): Boolean

    /** Told when the meeting or its player is stopped. */
    interface Callback {
        fun onStop()
    }
}
