/*
 * Wraps the list of cards returned for enrolments and validates it when constructed. perform
 * checks the list and then runs each card's own perform, so one incomplete card fails the whole
 * response.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class CardEnrolmentsResponse(
    @field:SerializedName("cards")
    val cards: List<MelleNixCard>,
) : ActionCallback {
    init {
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(cards)
        for (card in cards) {
            card.perform()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardEnrolmentsResponse) return false

        if (cards != other.cards) return false

        return true
    }

    override fun hashCode(): Int {
        // Delegates to the list, so two responses holding equal cards in the same order share a
        // hash.
        return cards.hashCode()
    }

    override fun toString(): String {
        return "CardEnrolmentsV2Response(cards=$cards)"
    }
}
