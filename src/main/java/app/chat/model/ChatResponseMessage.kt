package app.chat.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects
import nb.features.textchat.model.ChatResponseOption

data class ChatResponseMessage(
  @b_2("sender") val sender: ChatSender,
  @b_2("position") val position: Int,
  @b_2("event") val event: String,
  @b_2("message") val message: String?,
  @b_2("options") val options: List<ChatResponseOption>?,
  @b_2("instant_meeting") val instantMeeting: InstantMeeting?,
  @b_2("intent_id") val intentId: String?, // This is optional.
) : ActionCallback {

  /**
   * Throws when sender or event is null; message, options and intentId may be null.
   */
  override fun perform() {
    Objects.requireNonNull(sender).perform()
    Objects.requireNonNull(event)
    // Checked only when present.
    instantMeeting?.perform()
  }
}
