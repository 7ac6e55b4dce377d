package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class AcceptedPolicy(
  @b_2("type")
  private val type: String,
  @b_2("url")
  private val url: String): ActionCallback {

  /**
   * Throws NullPointerException if type or url holds null despite its non-null type.
   */
  override fun perform() {
    Objects.requireNonNull(type)
    Objects.requireNonNull(url)
  }
}
