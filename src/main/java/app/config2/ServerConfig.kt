/*
 * Holds mutable server-side settings, starts them at shared defaults, and gives them value
 * semantics so two configs with equal fields compare and hash alike. Every field is a public var,
 * so callers change settings in place. equals, hashCode and toString each read all six fields in
 * the same order.
 */
package app.config2

import patterns.globToRegex

class ServerConfig {
    /**
     * List of enabled features.
     */
    @JvmField
    var features: List<String> = DEFAULT_FEATURES

    /**
     * Flag indicating whether GZIP compression is enabled.
     */
    @JvmField
    var gzipEnabled: Boolean = false

    /**
     * Minimum sampling period.
     */
    @JvmField
    var minimalSamplingPeriod: Long =
        20000L

    /**
     * List of patterns used to filter permissions.
     */
    @JvmField
    var permissionFilterPatterns: List<String?> =
        DEFAULT_PERMISSION_FILTERS

    /**
     * List of patterns used to filter screens with sensors.
     */
    @JvmField
    var screenWithSensorsFilterPatterns: List<String?> =
        DEFAULT_SCREEN_SENSOR_FILTERS

    /**
     * Set of actions that are disabled.
     */
    var actionsDisabled: Set<String> = DEFAULT_DISABLED_ACTIONS

    /**
     * Compares field by field and returns false at the first mismatch. The lists compare element
     * by element in order, while actionsDisabled compares as a set, so its order does not matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ServerConfig) {
            return false
        }
        if (features != other.features) {
            return false
        }
        if (gzipEnabled != other.gzipEnabled) {
            return false
        }
        if (minimalSamplingPeriod != other.minimalSamplingPeriod) {
            return false
        }
        if (permissionFilterPatterns != other.permissionFilterPatterns) {
            return false
        }
        if (screenWithSensorsFilterPatterns != other.screenWithSensorsFilterPatterns) {
            return false
        }
        if (actionsDisabled != other.actionsDisabled) {
            return false
        }
        return true
    }

    /**
     * Folds each field into the hash with the usual multiply-by-31 step, in the same order as
     * equals, so configs that are equal hash alike; for example, two freshly built configs give
     * the same result.
     */
    override fun hashCode(): Int {
        var result = features.hashCode()
        result = 31 * result + gzipEnabled.hashCode()
        result = 31 * result + minimalSamplingPeriod.hashCode()
        result = 31 * result + permissionFilterPatterns.hashCode()
        result = 31 * result + screenWithSensorsFilterPatterns.hashCode()
        result = 31 * result + actionsDisabled.hashCode()
        return result
    }

    /**
     * Prints the fields in declaration order; a null entry in either pattern list prints as null.
     */
    override fun toString(): String {
        return "ServerConfig(" +
                "features=" + features +
                ", gzipEnabled=" + gzipEnabled +
                ", minimalSamplingPeriod=" + minimalSamplingPeriod +
                ", permissionFilterPatterns=" + permissionFilterPatterns +
                ", screenWithSensorsFilterPatterns=" + screenWithSensorsFilterPatterns +
                ", actionsDisabled=" + actionsDisabled +
                ')'
    }

    /**
     * These defaults are shared by every new instance. Both pattern lists start with one regex
     * converted from the glob *, and the feature list and disabled-action set start empty.
     */
    companion object {
        /**
         * Default list of features.
         */
        @JvmField
        val DEFAULT_FEATURES: List<String> =
            emptyList()

        /**
         * Default pattern for permission filter.
         */
        private val DEFAULT_PERMISSION_FILTERS =
            listOf<String>(globToRegex("*"))

        /**
         * Default pattern for screen with sensors filter.
         */
        private val DEFAULT_SCREEN_SENSOR_FILTERS =
            listOf<String>(globToRegex("*"))

        /**
         * Default set of disabled actions.
         */
        private val DEFAULT_DISABLED_ACTIONS = emptySet<String>()
    }
}
