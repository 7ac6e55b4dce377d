/*
 * Wrapper for the subscriptions list; perform checks only that the list is non-null, not each
 * entry's chatId.
 */
package app.chat.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class ChatSubscriptions(
  @SerializedName(value = "subscriptions") val subscriptions: List<ChatSubscriptionDetails>
) : ActionCallback {

  override fun perform() {
    Objects.requireNonNull(subscriptions)
  }
}
