/*
 * Mirrors the service-status JSON. Open and close times and messages stay as raw nullable strings,
 * and the availability flags default to false.
 */
package app.browser

import com.google.gson.annotations.SerializedName
data class ServiceStatus(
        @SerializedName("close_time")
        val closeTime: String? = null,

        @SerializedName("disabled")
        val isDisabled: Boolean,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("open")
        val isOpen: Boolean = false,

        @SerializedName("chatbot_available")
        val isChatBotAvailable: Boolean = false,

        @SerializedName("human_available")
        val isHumanAvailable: Boolean = false,

        @SerializedName("open_time")
        val openTime: String? = null,

        @SerializedName("queue_message")
        val queueMessage: String? = null,

        @SerializedName("welcome_message")
        val welcomeMessage: String? = null
) {

    /**
     * Builds a status with only the disabled flag set. Every other field takes its default, so
     * isOpen and both availability flags are false and all texts are null.
     */
    constructor(isDisabled: Boolean) : this(closeTime = null, isDisabled = isDisabled)
}
