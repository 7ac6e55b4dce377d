package cardeligibility

import app.common.features.FeatureFlags
import nb.common.config.AppVariant

/**
 * What a card's eligibility checks read: the feature flags ([config]) and the app variant
 * ([owner]) the card is shown in.
 */
class CardEligibilityHolder(
    val config: FeatureFlags,
    val owner: AppVariant,
)
