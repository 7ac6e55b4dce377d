/*
 * Holds the extra data attached to an item, filled by Gson from the snake_case JSON keys in the
 * @SerializedName annotations, and exposes the private fields through getters and a few derived
 * values. The element type is matched case-insensitively against the Attachment values. The button
 * JSON string is parsed again on every read of extras. The two @Transient fields are skipped by
 * Gson, so callers must set them after parsing.
 */
package app.additionaldata

import app.channel.ChannelWaitingTime
import app.navigation7.CallType
import com.google.gson.Gson
import com.google.gson.JsonParseException
import channel.hours.CallStatus
import com.google.gson.annotations.SerializedName
data class AdditionalData (
    @SerializedName("navigation_type") private val navigationTypeString: String? = null,
    @SerializedName("element_type") private val elementTypeValue: String? = null,
    @SerializedName("card_id") private val cardId: String? = null,
    @SerializedName("optional_id") val optionalId: String? = null,
    @SerializedName("sso_enabled") val isSsoEnabled: Boolean = false,
    @SerializedName("sso_target_client_id") private val ssoTargetClientId: String? = null,
    @SerializedName("item_id") internal val itemId: String? = null,
    @SerializedName("message_id") private val messageId: String? = null,
    @SerializedName("button_with_image") private val buttonWithImageData: String? = null,
    @SerializedName("account_number") private val accountNumber: String? = null,
    @SerializedName("path") private val mwaPath: String? = null,
    @SerializedName("disable_urlclickedintent") val disableUrlClickedIntent: Boolean? = null,
    @Transient var channelStatusWithOpeningHours: CallStatus? = null,
    @Transient var waitingTime: ChannelWaitingTime? = null
) {
    var address: Address? = null

    //Default aspect ratio will be 16:9
    var aspectRatio = 9.0 / 16.0

    var isCachedLocally = false

    /** [channelStatusWithOpeningHours], under the name the chat callers use. */
    var channelStatus: CallStatus?
        get() = channelStatusWithOpeningHours
        set(value) {
            channelStatusWithOpeningHours = value
        }

    fun getCardId(): String? = cardId

    fun getItemId(): String? = itemId

    fun getMessageId(): String? = messageId

    fun getNavigationType(): CallType = CallType.fromString(navigationTypeString)

    fun getNavigationTypeString(): String? = navigationTypeString

    fun getMwaPath(): String? = mwaPath

    fun getElementType(): Attachment {
        // A missing or empty value gives NONE, which is kept apart from UNKNOWN, the result for a
        // non-empty value that matches no entry.
        if (elementTypeValue.isNullOrEmpty()) return Attachment.NONE

        // Entries are tried in declaration order and the first whose value matches, ignoring case,
        // is returned.
        for (supportedElement in Attachment.values()) {
            if (elementTypeValue.equals(supportedElement.value, ignoreCase = true)) return supportedElement
        }

        return Attachment.UNKNOWN
    }

    /** The element type as a property, for the callers that read it so. */
    val elementType: ElementType
        /**
         * Without this JvmName the JVM getter would be getElementType(), which would clash with
         * the function of that name above.
         */
        @JvmName("elementType") get() = getElementType()

    fun getButtonWithImageData(): String? = buttonWithImageData

    /** The product button described by [buttonWithImageData], or null when there is none or it is not valid JSON. */
    val extras: ButtonWithImageData?
        get() = buttonWithImageData?.let {
            // A new Gson parses the string on each access and the result is not cached. Only
            // JsonParseException and its subclasses become null, and any other exception reaches
            // the caller.
            try {
                Gson().fromJson(it, ButtonWithImageData::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }

    fun getAccountNumber(): String? = accountNumber

    fun getSsoTargetClientId(): String? = ssoTargetClientId
}
