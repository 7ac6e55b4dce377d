package app.card

import app.card2.Card
import app.common.features.FeatureFlags

/**
 * Whether the card id belongs to a card run by TietoEvry: the rule of [CardRules.isTietoEvryCard].
 */
fun isTietoEvryCard(cardId: String): Boolean = CardRules.isTietoEvryCard(cardId)

/**
 * Whether this shipped card may be activated now: the rule of [CardRules.canActivateShippedCard].
 */
fun Card.canActivateShippedCard(features: FeatureFlags): Boolean =
    CardRules.canActivateShippedCard(features, this)
