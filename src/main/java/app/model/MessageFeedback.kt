package app.model

/**
 * Feedback given to a chat agent message with the thumb boxes. [value] is what is sent as
 * "message_feedback" in [AdditionalMessageFeedbackData].
 *
 * Ticking a thumb records [POSITIVE] or [NEGATIVE]; clearing it again records the matching
 * `_REMOVED` value. [NEUTRAL] is a message nobody has rated yet.
 */
enum class MessageFeedback(val value: String) {
    POSITIVE("positive"),
    NEGATIVE("negative"),
    POSITIVE_REMOVED("positive_removed"),
    NEGATIVE_REMOVED("negative_removed"),
    NEUTRAL("neutral");

    companion object {
        /** Thumb-up ticked: same as [POSITIVE]. */
        @JvmField
        val UP = POSITIVE

        /** Thumb-down ticked: same as [NEGATIVE]. */
        @JvmField
        val DOWN = NEGATIVE

        /** Thumb-up cleared again: same as [POSITIVE_REMOVED]. */
        @JvmField
        val UNKNOWN = POSITIVE_REMOVED

        /** Same as [POSITIVE]. */
        @JvmField
        val MESSAGE_HELPFUL = POSITIVE

        /** Same as [NEGATIVE]. */
        @JvmField
        val MESSAGE_NOT_HELPFUL = NEGATIVE
    }
}
