/*
 * Chat identified only by id; perform throws a NullPointerException when a parsed instance has a
 * null id.
 */
package app.chat.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class Chat(
  @SerializedName(value = "id") val id: String,
) : ActionCallback {

  override fun perform() {
    Objects.requireNonNull(id)
  }
}
