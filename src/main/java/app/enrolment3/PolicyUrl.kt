/*
 * One policy URL with the locale tag that Provider2.getPolicyUrl compares exactly; perform checks
 * both are set.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class PolicyUrl : ActionCallback {
  @SerializedName("locale")
  lateinit var locale: String
  private set

  @SerializedName("url")
  lateinit var url: String
  private set

  override fun perform() {
    Objects.requireNonNull(locale)
    Objects.requireNonNull(url)
  }
}
