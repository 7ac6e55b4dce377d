package app.enrolment

import cards.CardType

/** Holds the card type selected for a combo card. */
data class ComboCardSelectionState(
    val cardType: CardType
)
