package app.model

import com.google.gson.annotations.SerializedName
/**
 * Additional message feedback data.
 *
 * Contains information about the feedback that a app.model.MessageFeedbackData contains.
 */
data class AdditionalMessageFeedbackData (

    /**
     * Gets the intent id.
     *
     * @return The intent id
     */
    @SerializedName("intent_id")
    private val intentId: String,

    /**
     * Gets the message feedback.
     *
     * @return The message feedback.
     */
    @SerializedName("message_feedback")
    private val feedback: String
)
