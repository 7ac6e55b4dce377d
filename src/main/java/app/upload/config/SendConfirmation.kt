/*
 * Holds a verification code and validates it on construction: init calls perform, which checks for
 * null through Preconditions and requires a non-empty code, otherwise throwing
 * IllegalArgumentException.
 */
package app.upload.config

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

data class SendConfirmation(
    @SerializedName("verification_code")
    val verificationCode: String
) : ActionCallback {
  init {
    perform()
  }

  override fun perform() {
    Preconditions.assertNotNull(verificationCode, "verificationCode")
    require(verificationCode.isNotEmpty()) {
      Preconditions.formatMessage("assertNonEmpty", "verificationCode")
    }
  }
}
