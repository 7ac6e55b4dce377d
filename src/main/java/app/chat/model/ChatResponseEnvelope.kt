/*
 * Page of chat messages plus the position to request next; perform validates the list itself, then
 * every message in order.
 */
package app.chat.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class ChatResponseEnvelope(
  @SerializedName(value = "messages") val messages: List<ChatResponseMessage>,
  @SerializedName(value = "next_position") val nextPosition: Int,
) : ActionCallback {

  override fun perform() {
    // Gson can leave this null despite the non-null Kotlin type when the key is missing, so it is
    // checked before iterating.
    Objects.requireNonNull(messages)
    messages.forEach { it.perform() }
  }
}
