package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class PolicyUrl : ActionCallback {
  /**
   * Compared as an exact string against tags like "en-GB".
   */
  @b_2("locale")
  lateinit var locale: String
  private set

  @b_2("url")
  lateinit var url: String
  private set

  override fun perform() {
    Objects.requireNonNull(locale)
    Objects.requireNonNull(url)
  }
}
