package app.card.display

import app.card.CardRules
import app.card2.Card
import app.common.features.FeatureFlags
import app.payments.accounts.CardLifecycleState

/**
 * The lifecycle state the card shows. When the personalization status is in use (flag on and a
 * status set), that status stands for the state: PRE_ACTIVATE as PREACTIVE and SENT as SENT, and
 * lifecycleState is ignored; otherwise it is the card's lifecycleState.
 */
fun Card.lifecycleStateFor(features: FeatureFlags): CardLifecycleState? =
    if (CardRules.hasPersonalizationStatus(features, this)) {
        when (personalizationStatus) {
            Card.PersonalizationStatus.PRE_ACTIVATE -> CardLifecycleState.PREACTIVE
            Card.PersonalizationStatus.SENT -> CardLifecycleState.SENT
            null -> lifecycleState
        }
    } else {
        lifecycleState
    }
