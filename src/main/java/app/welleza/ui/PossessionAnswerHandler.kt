/*
 * Stores under "possession" whether the answer matched the possession answer, then sets the next
 * destination: a match always goes on to the flow's next step, while a mismatch may route to the
 * permanent-block screen.
 */
package app.welleza.ui

import app.welleza.groundsofdispute.Answer
import nb.common.config.FeatureFlag
import nb.features.welleza.R

class PossessionAnswerHandler(
    private val owner: DisputeFlowViewModel2,
    private val possessionAnswer: Answer
) : (Answer) -> Unit {

    override fun invoke(answer: Answer) {
        val welleZaVm = owner.welleZaViewModel
        val isYes = answer == possessionAnswer

        welleZaVm.savedState["possession"] = isYes

        val nextDest = if (answer == possessionAnswer) {
            owner.getNextDestination()
        } else {
            // Throws if no card is selected. The permanent-block screen is chosen only when the
            // status ordinal is neither 1 nor 8, the hard-blocking flag is on, and the card allows
            // a hard block.
            val card = welleZaVm.selectedCard.value!!
            // Card statuses with ordinal 1 or 8 skip the hard-blocking check
            if (card.status.ordinal == 1 ||
                card.status.ordinal == 8 ||
                !owner.featureManager.isEnabled(FeatureFlag.CARD_HARD_BLOCKING)
            ) {
                owner.getNextDestination()
            } else {
                val card = welleZaVm.selectedCard.value!!
                if (card.permissions.hardBlockAllowed) {
                    R.id.cardPermanentBlockFragment
                } else {
                    owner.getNextDestination()
                }
            }
        }

        owner.currentDestinationMutable.value = nextDest
    }
}
