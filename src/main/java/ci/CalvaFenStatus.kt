/*
 * Exposes four flags, each true only when event exactly equals one lowercase name; any other
 * string leaves all four false.
 */
package ci

import com.google.gson.annotations.SerializedName
/**
 * Micro Web App status event.
 */
data class CalvaFenStatus(
    @SerializedName("event")
    val event: String
) {
    val isFinished: Boolean
        get() = "finished" == event
    val isReady: Boolean
        get() = "ready" == event
    val isShow: Boolean
        get() = "show" == event
    val isStopped: Boolean
        get() = "stopped" == event
}
