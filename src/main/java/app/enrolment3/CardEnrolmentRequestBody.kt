package app.enrolment3

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

data class CardEnrolmentRequestBody(
    @b_2("accepted_policies")
    private val acceptedPolicies: List<AcceptedPolicy>,
    @b_2("card_type")
    private val cardType: String
): ActionCallback {

  /**
   * Fails fast on a null policy list, a null policy element or a null card type.
   */
  override fun perform() {
    Objects.requireNonNull(acceptedPolicies)
    acceptedPolicies.forEach { Objects.requireNonNull(it) }
    Objects.requireNonNull(cardType)
  }
}
