package ci

import i7.b_2

/**
 * Micro Web App status event.
 */
data class CalvaFenStatus(
    @b_2("event")
    val event: String
) {
    /**
     * Each flag is true only when event matches its own literal name.
     */
    val isFinished: Boolean
        get() = "finished" == event
    val isReady: Boolean
        get() = "ready" == event
    val isShow: Boolean
        get() = "show" == event
    val isStopped: Boolean
        get() = "stopped" == event
}
