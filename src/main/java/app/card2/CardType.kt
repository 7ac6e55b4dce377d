package app.card2

/**
 * The card category of the card models ("card_category"): the debit/credit/combined kind of
 * [cards.CardType].
 */
typealias CardType = cards.CardType
