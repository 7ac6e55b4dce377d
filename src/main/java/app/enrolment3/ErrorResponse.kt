package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class ErrorResponse : ActionCallback {
  @b_2("error")
  private lateinit var error: String

  @b_2("error_reason")
  private lateinit var errorReason: String

  @b_2("error_description")
  private lateinit var errorDescription: String

  @b_2("http_status")
  private lateinit var httpStatus: String

  /** The message to show for the error: its description, or null when the body had none. */
  val message: String?
    get() = if (::errorDescription.isInitialized) errorDescription else null
  /**
   * All four fields are required; an unassigned one throws before requireNonNull runs.
   */
  override fun perform() {
    Objects.requireNonNull(error)
    Objects.requireNonNull(httpStatus)
    Objects.requireNonNull(errorDescription)
    Objects.requireNonNull(errorReason)
  }
}
