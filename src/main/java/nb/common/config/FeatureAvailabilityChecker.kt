/*
 * Decides whether a feature flag is on by testing one bit in one of the feature's three masks.
 * isEnabled maps the segment and country pair to a bit, then picks maskFirst, maskSecond or
 * maskRest from the ordinal of the build environment.
 */
package nb.common.config

import app.common.features.FeatureFlags

/**
 * Checks if a feature is enabled by flavor for a specific server configuration
 */
open class FeatureAvailabilityChecker(variant: AppVariant) : FeatureFlags() {
    private val buildEnvironment = variant.buildEnvironment
    private val segment = variant.segment
    private val country = variant.country

    final override fun isEnabled(feature: FeatureFlag): Boolean {
        // Countries: 0 = DK, 1 = FI, 2 = NO, 3 = SE
        val bit = when (segment) {
            0 -> when (country) {
                0 -> 0x00000020
                1 -> 0x00000080
                2 -> 0x00000010
                3 -> 0x00000040
                else -> throw IllegalArgumentException("Unsupported country: $country")
            }
            1 -> when (country) {
                0 -> 0x00000002
                1 -> 0x00000008
                2 -> 0x00000001
                3 -> 0x00000004
                else -> throw IllegalArgumentException("Unsupported country: $country")
            }
            2 -> when (country) {
                0 -> 0x00000400
                1 -> 0x00000100
                2 -> 0x00000800
                3 -> 0x00000200
                else -> throw IllegalArgumentException("Unsupported country: $country")
            }
            else -> throw IllegalArgumentException("Unsupported segment: $segment")
        }

        // The build environment selects which of the feature's masks applies
        return when (buildEnvironment.ordinal) {
            // Example: segment 1 and country 2 give 0x00000001, so at ordinal 0 the feature is on
            // only if maskFirst has its lowest bit set.
            0 -> ((feature.maskFirst and bit) == bit)
            1 -> ((feature.maskSecond and bit) == bit)
            2, 3, 4 -> ((feature.maskRest and bit) == bit)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
