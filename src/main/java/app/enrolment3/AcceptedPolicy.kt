/*
 * Accepted policy type and URL sent as JSON; perform checks both are set, since Gson fills fields
 * by reflection.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class AcceptedPolicy(
  @SerializedName("type")
  private val type: String,
  @SerializedName("url")
  private val url: String): ActionCallback {

  override fun perform() {
    Objects.requireNonNull(type)
    Objects.requireNonNull(url)
  }
}
