package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

class CardEnrolment: ActionCallback {

  @b_2("card_type")
  lateinit var cardType: String
  private set

  @b_2("token_reference_id")
  private lateinit var tokenReferenceId: String

  /**
   * isCardTypeActive compares this with "active" exactly, case included.
   */
  @b_2("status")
  lateinit var status: String
  private set

  override fun perform() {
    Objects.requireNonNull(cardType)
    Objects.requireNonNull(tokenReferenceId)
    Objects.requireNonNull(status)
  }
}
