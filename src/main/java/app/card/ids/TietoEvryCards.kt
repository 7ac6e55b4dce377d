package app.card.ids

import app.card.CardRules

/**
 * Whether the card id belongs to a card run by TietoEvry: the rule of [CardRules.isTietoEvryCard].
 */
fun isTietoEvryCard(cardId: String): Boolean = CardRules.isTietoEvryCard(cardId)
