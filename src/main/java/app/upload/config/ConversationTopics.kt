/*
 * Wraps the parsed topic list, and perform validates each topic in order, stopping at the first
 * failure.
 */
package app.upload.config

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

data class ConversationTopics(
    @SerializedName("topics")
    val topics: List<ConversationTopic>
) : ActionCallback {
  override fun perform() {
    topics.forEach { it.perform() }
  }
}
