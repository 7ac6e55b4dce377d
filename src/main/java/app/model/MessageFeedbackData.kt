package app.model

import com.google.gson.annotations.SerializedName
/**
 * Message feedback data.
 *
 * Contains information about the feedback given to a message.
 */
data class MessageFeedbackData private constructor(

    /**
     * The event key of the feedback.
     *
     * @return Constant value "navi:message-feedback".
     */
    @SerializedName("key")
    private val key: String,

    /**
     * The additional data of the feedback.
     *
     * @return The additional data of the feedback.
     */
    @SerializedName("additional_data")
    private var additionalFeedbackData: AdditionalMessageFeedbackData?
) {
    /**
     * This is the only public constructor. It fixes key to "navi:message-feedback", and the
     * additional data may be null.
     */
    constructor(additionalFeedbackData: AdditionalMessageFeedbackData?) :
        this("navi:message-feedback", additionalFeedbackData)
}
