/*
 * Gson target for the "data" array of messages. perform throws if the array is missing, then runs
 * each item's checks in order and stops at the first item that fails.
 */
package app.notice

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class MessageList : ActionCallback {
    @SerializedName("data")
    var items: MutableList<MessageItem>? = null
        private set

    override fun perform() {
        Objects.requireNonNull<MutableList<MessageItem>?>(items)
        for (i in items!!) {
            i.perform()
        }
    }
}
