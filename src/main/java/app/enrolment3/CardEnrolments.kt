/*
 * A card's enrolments from JSON, keyed by card id.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import cards.CardType
import com.google.gson.annotations.SerializedName
import java.util.Objects

class CardEnrolments: ActionCallback {

  @SerializedName("card_id")
  lateinit var cardId: String
  private set

  @SerializedName("enrolments")
  private lateinit var enrolments: List<CardEnrolment>

  /**
   * Finds the first enrolment whose card type string equals the CardType's apiValue. Returns true
   * only if that status is exactly "active", and false when no enrolment matches.
   */
  fun isCardTypeActive(cardType: CardType): Boolean {
    val cardEnrolment = enrolments.firstOrNull { it.cardType == cardType.apiValue }
    return cardEnrolment?.status == "active"
  }

  override fun perform() {
    Objects.requireNonNull(cardId)
    Objects.requireNonNull(enrolments)
    enrolments.forEach { Objects.requireNonNull(it) }
  }
}
