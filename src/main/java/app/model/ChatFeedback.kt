package app.model

import com.google.gson.annotations.SerializedName
/**
 * Chat feedback.
 *
 * Contains information about the feedback given to a conversation.
 */
data class ChatFeedback private constructor(

    /**
     * The event key of the feedback.
     *
     * @return Constant value "navi:conversation-feedback".
     */
    @SerializedName("key")
    private val key: String,

    /**
     * The message of the feedback.
     *
     * @return Empty text value of the message.
     */
    @SerializedName("message")
    private val message: String,

    /**
     * The additional data of the feedback.
     *
     * @return The additional data of the feedback.
     */
    @SerializedName("additional_data")
    private var additionalFeedbackData: AdditionalFeedbackData?
) {
    /**
     * This is the only public constructor. It fixes key to "navi:conversation-feedback" and
     * message to an empty string, so callers supply just the additional data.
     */
    constructor(additionalFeedbackData: AdditionalFeedbackData?) :
        this("navi:conversation-feedback", "", additionalFeedbackData)
}
