/*
 * One policy type with its locale-specific URLs; perform checks the type and the list, then runs
 * each PolicyUrl's checks.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class PolicyGroup : ActionCallback {
  @SerializedName("type")
  lateinit var type: String
  private set

  @SerializedName("urls")
  lateinit var urls: List<PolicyUrl>
  private set

  override fun perform() {
    Objects.requireNonNull(type)
    Objects.requireNonNull(urls)
    urls.forEach { it.perform() }
  }
}
