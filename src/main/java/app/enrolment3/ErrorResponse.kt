package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class ErrorResponse : ActionCallback {
  @SerializedName("error")
  private lateinit var error: String

  @SerializedName("error_reason")
  private lateinit var errorReason: String

  @SerializedName("error_description")
  private lateinit var errorDescription: String

  @SerializedName("http_status")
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
