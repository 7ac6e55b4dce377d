package app.chat.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class Chat(
  @b_2(value = "id") val id: String,
) : ActionCallback {

  /**
   * Throws NullPointerException when id arrives null despite its declared type.
   */
  override fun perform() {
    Objects.requireNonNull(id)
  }
}
