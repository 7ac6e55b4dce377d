/*
 * Instant meeting attached to a chat message, identified by id and host; perform throws if either
 * parsed as null, checking id first.
 */
package app.chat.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class InstantMeeting(
  @SerializedName("id") val id: String,
  @SerializedName("host") val host: String
) : ActionCallback {

  override fun perform() {
    Objects.requireNonNull(id)
    Objects.requireNonNull(host)
  }
}
