/*
 * Builds the body of a card enrolment request from a list of accepted policies and a card type.
 * Construction runs perform, which checks the list, then each policy in turn, then the card type,
 * so an incomplete body fails as soon as it is created. Equality and hashing cover both fields.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class CardEnrolmentRequestBody(
    @field:SerializedName("accepted_policies")
    private val acceptedPolicies: List<AcceptedPolicy>,
    @field:SerializedName("card_type")
    private val cardType: String,
) : ActionCallback {
    init {
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(acceptedPolicies)
        // An empty list passes, since the loop then has nothing to check.
        for (policy in acceptedPolicies) {
            policy.perform()
        }
        Objects.requireNonNull(cardType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardEnrolmentRequestBody) return false

        if (acceptedPolicies != other.acceptedPolicies) return false
        if (cardType != other.cardType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = acceptedPolicies.hashCode()
        result = 31 * result + cardType.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardEnrolmentRequestV2Body(acceptedPolicies=$acceptedPolicies, cardType=$cardType)"
    }
}
