/*
 * Holds one message with a required id and body and an optional title and service type. perform
 * requires the id and body to be non-empty. It does not check the title or the service type.
 */
package notice.model

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class OsiaMessage(

    @field:SerializedName("message_id")
    val messageId: String,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("message")
    val message: String,

    @field:SerializedName("service_type")
    private val serviceType: String? = null
) : ActionCallback {

    override fun perform() {
        Preconditions.assertNotNull(messageId, null)
        // require throws IllegalArgumentException with the text "assertNonEmpty" when the id is an
        // empty string.
        require(messageId.length > 0) { "assertNonEmpty" }
        Preconditions.assertNotNull(message, null)
        require(message.length > 0) { "assertNonEmpty" }
    }

    override fun equals(other: Any?) = this === other || (other is OsiaMessage
            && messageId == other.messageId
            && title == other.title
            && message == other.message
            && serviceType == other.serviceType)

    override fun hashCode() = 31.let {
        var result = messageId.hashCode()
        // A missing title adds 0, so two messages that both have no title still compare and hash
        // alike.
        result = it * result + (title?.hashCode() ?: 0)
        result = it * result + message.hashCode()
        result = it * result + (serviceType?.hashCode() ?: 0)
        result
    }

    override fun toString() = "OsiaMessage(id=$messageId, title=$title, message=$message, serviceType=$serviceType)"

    /**
     * Returns the message id unchanged.
     */
    val messageKey: String
        get() = messageId

    /**
     * Gives the service type as a list of at most one entry: "x" gives ["x"], while null or ""
     * gives an empty list.
     */
    val serviceTypes: List<String>
        get() {
            @Suppress("SimplifyBooleanWithConstants")
            return if (serviceType.isNullOrEmpty()) emptyList() else listOf(serviceType!!)
        }
}
