package app.browser

import app.callbacks4.ActionCallback
import i7.b_2

/**
 * chat is -1 whenever no value is supplied.
 */
data class ChatWaitingTime(
    @b_2("chat")
    val chat: Long = -1L
) : ActionCallback {

    /**
     * Nothing to check here: the only field is a non-null Long with a default.
     */
    override fun perform() {
    }
}
