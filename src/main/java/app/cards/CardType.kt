package app.cards

/**
 * The debit/credit side of a card as the wallet and dispute flows name it: the same kind as
 * [cards.CardType].
 */
typealias CardType = cards.CardType
