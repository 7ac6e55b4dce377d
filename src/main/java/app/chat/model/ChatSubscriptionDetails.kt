package app.chat.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class ChatSubscriptionDetails(
  @b_2(value = "chat_id") val chatId: String
) : ActionCallback {

  /**
   * Throws NullPointerException when chatId is null; no other check.
   */
  override fun perform() {
    Objects.requireNonNull(chatId)
  }
}
