package surface

import I8.h_2
import app.upload.config.FeaturesConfig

/**
 * Passes a toggled-off feature (MessageRepositoryImpl.getToggledOffFeatures) only while it is in
 * effect: one of its periods is marked in effect by the server. A feature without periods is not
 * in effect.
 */
class StringBuilderHelper : h_2<Any> {
    override fun test(item: Any): Boolean {
        val feature = item as FeaturesConfig.Feature
        val periods = feature.periods ?: return false
        return periods.any { it.isInEffect }
    }
}
