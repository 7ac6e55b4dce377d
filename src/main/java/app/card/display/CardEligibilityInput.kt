package app.card.display

import app.common.features.FeatureFlags
import nb.common.config.AppVariant

/**
 * What the card eligibility checks need besides the card: the feature flags and the app variant.
 */
interface CardEligibilityInput {
    val features: FeatureFlags
    val variant: AppVariant
}
