package app.chat.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class ChatSubscriptions(
  @b_2(value = "subscriptions") val subscriptions: List<ChatSubscriptionDetails>
) : ActionCallback {

  /**
   * Checks only the list itself; its entries are not validated.
   */
  override fun perform() {
    Objects.requireNonNull(subscriptions)
  }
}
