package app.card

import cards.CardType

/**
 * Whether the card category stands for a physical (plastic) card: every known category does,
 * [CardType.UNKNOWN] does not.
 */
val CardType.isPhysical: Boolean
    get() = this != CardType.UNKNOWN

/** Whether the card has a credit side: a credit or a combined card. */
val CardType.hasCredit: Boolean
    get() = this == CardType.CREDIT || this == CardType.COMBINED

/** Whether the card has a debit side: a debit or a combined card. */
val CardType.hasDebit: Boolean
    get() = this == CardType.DEBIT || this == CardType.COMBINED
