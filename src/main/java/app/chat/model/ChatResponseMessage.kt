/*
 * One chat event from a sender at a position, optionally carrying text, options, an instant
 * meeting and an intent id. perform validates only sender, event and any instant meeting, leaving
 * message, options and intentId unchecked.
 */
package app.chat.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects
import nb.features.textchat.model.ChatResponseOption

data class ChatResponseMessage(
  @SerializedName("sender") val sender: ChatSender,
  @SerializedName("position") val position: Int,
  @SerializedName("event") val event: String,
  @SerializedName("message") val message: String?,
  @SerializedName("options") val options: List<ChatResponseOption>?,
  @SerializedName("instant_meeting") val instantMeeting: InstantMeeting?,
  @SerializedName("intent_id") val intentId: String?, // This is optional.
) : ActionCallback {

  override fun perform() {
    Objects.requireNonNull(sender).perform()
    Objects.requireNonNull(event)
    // A missing meeting is allowed; a present one must have both id and host.
    instantMeeting?.perform()
  }
}
