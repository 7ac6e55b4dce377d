package app.cardtype

/**
 * The debit/credit side of a card as the enrolment and details screens name it: the same kind
 * as [cards.CardType].
 */
typealias CardType = cards.CardType
