package app.chat.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * Who wrote a chat message: the kind of sender ([type], e.g. the customer, an agent or the bot)
 * and the name shown with the message, if any.
 */
data class ChatSender(
  @SerializedName("type") val type: String,
  @SerializedName("name") val name: String?
) : ActionCallback {

  /**
   * The type is required; a missing name is allowed.
   */
  override fun perform() {
    Objects.requireNonNull(type)
  }
}
