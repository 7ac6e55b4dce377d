/*
 * Wraps the messages array of a response, and perform checks each message in list order. The first
 * message with an empty id or body throws, and the later messages are not checked.
 */
package notice.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class OsiaMessageEnvelope(

    @field:SerializedName("messages")
    val messages: List<OsiaMessage>
) : ActionCallback {

    override fun perform() {
        messages.forEach {
            it.perform()
        }
    }

    /**
     * List equality depends on order, so the same messages in a different order are not equal.
     */
    override fun equals(other: Any?) = this === other
            || (other is OsiaMessageEnvelope && messages == other.messages)

    override fun hashCode() = messages.hashCode()

    override fun toString() = "OsiaMessageEnvelope(messages=$messages)"
}
