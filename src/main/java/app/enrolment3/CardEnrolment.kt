/*
 * One card's enrolment from JSON: card type, token reference and status, with private setters.
 * perform throws if Gson left any of the three unset.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class CardEnrolment: ActionCallback {

  @SerializedName("card_type")
  lateinit var cardType: String
  private set

  @SerializedName("token_reference_id")
  private lateinit var tokenReferenceId: String

  @SerializedName("status")
  lateinit var status: String
  private set

  override fun perform() {
    Objects.requireNonNull(cardType)
    Objects.requireNonNull(tokenReferenceId)
    Objects.requireNonNull(status)
  }
}
