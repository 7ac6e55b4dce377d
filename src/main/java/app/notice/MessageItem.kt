package app.notice

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class MessageItem : ActionCallback {
    @b_2("id")
    var id: Int = 0
        private set

    @b_2("title")
    var title: LocalizedText? = null
        private set

    @b_2("message")
    var message: LocalizedText? = null
        private set

    @b_2("status")
    var status: GroundsOfDisputeData? = null
        private set

    @b_2("tags")
    var tags: List<String>? = null
        private set
    /**
     * Throws NullPointerException if title, message, status or tags is null; the LocalizedText
     * contents are not checked.
     */
    override fun perform() {
        Objects.requireNonNull<LocalizedText?>(title)
        Objects.requireNonNull<LocalizedText?>(title)
        Objects.requireNonNull<LocalizedText?>(message)
        Objects.requireNonNull<LocalizedText?>(message)
        Objects.requireNonNull<GroundsOfDisputeData?>(status)
        Objects.requireNonNull<List<String>?>(tags)
    }
}
