/*
 * A Gson request body that sends the code with a fixed signing_type. Construction runs perform(),
 * which asserts that the code is not null.
 */
package app.billing

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class SigningCodeRequest(
  @SerializedName("code") private val code: String,
) : ActionCallback {
  @SerializedName("signing_type") private val signingType: String = "nasa"

  init {
    perform()
  }

  override fun perform() {
    Preconditions.assertNotNull(code, "code")
  }
}
