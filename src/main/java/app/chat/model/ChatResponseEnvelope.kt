package app.chat.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class ChatResponseEnvelope(
  @b_2(value = "messages") val messages: List<ChatResponseMessage>,
  @b_2(value = "next_position") val nextPosition: Int,
) : ActionCallback {

  /**
   * Stops at the first invalid message; nextPosition is not checked.
   */
  override fun perform() {
    Objects.requireNonNull(messages)
    messages.forEach { it.perform() }
  }
}
