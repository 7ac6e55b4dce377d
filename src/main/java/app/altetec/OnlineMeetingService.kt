package app.altetec

/**
 * The online (video) meeting that runs beside the app: the chat button shows loading while a
 * meeting is going on.
 */
interface OnlineMeetingService {

    /** Whether a meeting is in progress now. */
    fun isMeetingOngoing(): Boolean

    /** Ends the meeting that is going on (if any) and then tells [callback] it has stopped. */
    fun execute(callback: Callback)

    /** Told when the meeting or its player is stopped. */
    interface Callback {
        fun onStop()
    }
}
