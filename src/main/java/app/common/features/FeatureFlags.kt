package app.common.features

import nb.common.config.FeatureFlag

/**
 * Answers whether a feature is switched on. Subclasses decide how (FeatureAvailabilityChecker
 * looks the feature up for the app variant).
 */
abstract class FeatureFlags {
    abstract fun isEnabled(feature: FeatureFlag): Boolean
}
