package app.chat.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class InstantMeeting(
  @b_2("id") val id: String,
  @b_2("host") val host: String
) : ActionCallback {

  /**
   * Both id and host are required; either null throws NullPointerException.
   */
  override fun perform() {
    Objects.requireNonNull(id)
    Objects.requireNonNull(host)
  }
}
