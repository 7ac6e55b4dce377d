package app.cards.model

/**
 * The debit/credit side of a card under this package's name: the same kind as [cards.CardType].
 */
typealias CardType = cards.CardType
