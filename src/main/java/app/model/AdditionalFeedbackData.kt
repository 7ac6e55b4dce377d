package app.model

import com.google.gson.annotations.SerializedName
/**
 * Additional feedback data.
 *
 * Contains information about the feedback that a app.model.ChatFeedback contains.
 */
data class AdditionalFeedbackData (

    /**
     * Gets the value of the feedback.
     *
     * @return The value of the feedback.
     */
    @SerializedName("conversation_feedback")
    private var conversationFeedback: Int,

    /**
     * Gets the text of the feedback.
     *
     * @return The text of the feedback.
     */
    @SerializedName("conversation_feedback_text")
    private var conversationFeedbackText: String?
)
