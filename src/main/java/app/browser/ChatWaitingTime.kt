/*
 * Holds the chat waiting time, which defaults to -1; perform does nothing.
 */
package app.browser

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class ChatWaitingTime(
    @SerializedName("chat")
    val chat: Long = -1L
) : ActionCallback {

    override fun perform() {
    }
}
