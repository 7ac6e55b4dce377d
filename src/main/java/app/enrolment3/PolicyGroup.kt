package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class PolicyGroup : ActionCallback {
  @b_2("type")
  lateinit var type: String
  private set

  @b_2("urls")
  lateinit var urls: List<PolicyUrl>
  private set

  override fun perform() {
    Objects.requireNonNull(type)
    Objects.requireNonNull(urls)
    // Checks each url entry as well, not just the list.
    urls.forEach { it.perform() }
  }
}
