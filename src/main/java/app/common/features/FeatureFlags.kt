package app.common.features

import nb.common.config.FeatureFlag

/**
 * Answers whether a feature is switched on. Subclasses decide how (FeatureAvailabilityChecker
 * looks the feature up for the app variant). The other names are the same check, as some callers
 * name it.
 */
abstract class FeatureFlags {
    abstract fun isEnabled(feature: FeatureFlag): Boolean

    fun isFeatureEnabled(feature: FeatureFlag): Boolean = isEnabled(feature)

    fun isFeatureActive(feature: FeatureFlag): Boolean = isEnabled(feature)

    fun isOn(feature: FeatureFlag): Boolean = isEnabled(feature)

    fun enabled(feature: FeatureFlag): Boolean = isEnabled(feature)
}
