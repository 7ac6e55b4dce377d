/*
 * Holds one conversation topic parsed from JSON by Gson. perform checks that the three
 * non-nullable strings are present, since Gson can leave them null, and throws
 * NullPointerException when one is missing. Both link fields may stay null.
 */
package app.upload.config

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class ConversationTopic(
    @SerializedName("information_box_text")
    val moreInfoText: String,
    @SerializedName("information_link")
    val moreInfoLink: String?,
    @SerializedName("information_link_label")
    val moreInfoLinkLabel: String?,
    @SerializedName("topic_key")
    val topicKey: String,
    @SerializedName("translation")
    val topicTranslation: String
) : ActionCallback {
  override fun perform() {
    // checks that the required fields are set
    Objects.requireNonNull(moreInfoText)
    Objects.requireNonNull(topicKey)
    Objects.requireNonNull(topicTranslation)
  }
}
