/*
 * Maps a chosen answer to a card type and forwards it to the dispatcher.
 */
package app.welleza.ui

import app.welleza.groundsofdispute.Answer
import app.welleza.CardType
import app.uihelpers.CallbackDispatcher

class CardTypeSelector(
    private val creditAnswer: Answer,
    private val debitAnswer: Answer,
    private val onCardTypeSelected: CallbackDispatcher
) : (Answer) -> Unit {
    override fun invoke(answer: Answer) {
        // Matched by equality against the two stored answers, and any other answer falls back to
        // DEBIT_ATM.
        val cardType = when (answer) {
            creditAnswer -> CardType.CREDIT
            debitAnswer -> CardType.DEBIT
            else -> CardType.DEBIT_ATM
        }

        onCardTypeSelected(cardType)
    }
}
