/*
 * Sets enrolment state to loading, submits the card, then records the result as done.
 */
package app.enrolment

import cards.CardType
import kotlinx.coroutines.flow.update

internal suspend fun EnrolmentViewModel.enrollCardAction(
    cardType: CardType,
    pan: String,
    cvc: String
) {
    policyState.update { EnrollingState(loading = ApplicationData.LOADING, sign = cvc, auth = pan) }
    val result = submitCard(cardType, pan, cvc)
    // Sign and auth fall back to their empty defaults here.
    policyState.update { EnrollingState(result = result, loading = ApplicationData.DONE, enrolledCardPart = cardType) }
}
