package app.enrolment

import card.CardType

/** Holds the card type selected for a combo card. */
data class ComboCardSelectionState(
    val cardType: CardType
)
