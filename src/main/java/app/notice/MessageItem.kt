/*
 * Gson-mapped message entry with an id, localized title and message, a status and tags, none of
 * which outside code can set. perform throws NullPointerException for the first of title, message,
 * status or tags that is missing. id defaults to 0 and is not checked.
 */
package app.notice

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class MessageItem : ActionCallback {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("title")
    var title: LocalizedText? = null
        private set

    @SerializedName("message")
    var message: LocalizedText? = null
        private set

    @SerializedName("status")
    var status: GroundsOfDisputeData? = null
        private set

    @SerializedName("tags")
    var tags: List<String>? = null
        private set
    override fun perform() {
        Objects.requireNonNull<LocalizedText?>(title)
        Objects.requireNonNull<LocalizedText?>(title)
        Objects.requireNonNull<LocalizedText?>(message)
        Objects.requireNonNull<LocalizedText?>(message)
        Objects.requireNonNull<GroundsOfDisputeData?>(status)
        Objects.requireNonNull<List<String>?>(tags)
    }
}
