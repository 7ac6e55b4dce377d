package app.card.display

import app.common.features.FeatureFlags

/**
 * A screen part that owns cards and decides with its feature flags which of them can be managed.
 */
interface CardOwner {
    val features: FeatureFlags
}
