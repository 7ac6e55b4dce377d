package app.chat.model

import app.callbacks4.ActionCallback
import app.session2.assertNotNull
import i7.b_2

data class AutofillResponse(
  @b_2("proposals") val proposals: List<String>,
) : ActionCallback {

  /**
   * Only proposals is checked here; an empty list still passes.
   */
  override fun perform() {
    proposals.assertNotNull("proposals")
  }
}
