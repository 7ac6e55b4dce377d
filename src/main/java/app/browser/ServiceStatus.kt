package app.browser

import i7.b_2

/**
 * isDisabled is the only field with no default, so every construction must supply it.
 */
data class ServiceStatus(
        @b_2("close_time")
        val closeTime: String? = null,

        @b_2("disabled")
        val isDisabled: Boolean,

        @b_2("message")
        val message: String? = null,

        @b_2("open")
        val isOpen: Boolean = false,

        @b_2("chatbot_available")
        val isChatBotAvailable: Boolean = false,

        @b_2("human_available")
        val isHumanAvailable: Boolean = false,

        @b_2("open_time")
        val openTime: String? = null,

        @b_2("queue_message")
        val queueMessage: String? = null,

        @b_2("welcome_message")
        val welcomeMessage: String? = null
) {

    /**
     * Builds a status from the disabled flag alone: every string field is null and isOpen and both
     * availability flags are false.
     */
    constructor(isDisabled: Boolean) : this(closeTime = null, isDisabled = isDisabled)
}
