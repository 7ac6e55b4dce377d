/*
 * Request body naming the card type and the accepted policies, written as JSON under the shown
 * keys; perform checks the list, each entry and the card type.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class CardEnrolmentRequestBody(
    @SerializedName("accepted_policies")
    private val acceptedPolicies: List<AcceptedPolicy>,
    @SerializedName("card_type")
    private val cardType: String
): ActionCallback {

  override fun perform() {
    Objects.requireNonNull(acceptedPolicies)
    acceptedPolicies.forEach { Objects.requireNonNull(it) }
    Objects.requireNonNull(cardType)
  }
}
