/*
 * Autofill reply holding proposal strings; perform passes the list to assertNotNull under the
 * label proposals.
 */
package app.chat.model

import app.callbacks4.ActionCallback
import app.session2.assertNotNull
import com.google.gson.annotations.SerializedName
data class AutofillResponse(
  @SerializedName("proposals") val proposals: List<String>,
) : ActionCallback {

  override fun perform() {
    proposals.assertNotNull("proposals")
  }
}
