package ci

import i7.b_2
import kotlin.text.z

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
        get() = z("finished", event)
    val isReady: Boolean
        get() = z("ready", event)
    val isShow: Boolean
        get() = z("show", event)
    val isStopped: Boolean
        get() = z("stopped", event)
}
