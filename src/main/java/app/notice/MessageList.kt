package app.notice

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class MessageList : ActionCallback {
    @b_2("data")
    var items: MutableList<MessageItem>? = null
        private set

    /**
     * Throws if data is null, then checks each item, stopping at the first failure.
     */
    override fun perform() {
        Objects.requireNonNull<MutableList<MessageItem>?>(items)
        for (i in items!!) {
            i.perform()
        }
    }
}
