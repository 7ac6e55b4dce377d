/*
 * Single subscription entry naming a chat by chat_id; perform throws when the parsed chatId is
 * null.
 */
package app.chat.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class ChatSubscriptionDetails(
  @SerializedName(value = "chat_id") val chatId: String
) : ActionCallback {

  override fun perform() {
    Objects.requireNonNull(chatId)
  }
}
