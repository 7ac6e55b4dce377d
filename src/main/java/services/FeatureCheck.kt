package services

import app.common.features.FeatureFlags
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * A feature that is on only when its feature flag and its remote config switch both allow it, and
 * never for a restricted variant (as the payment widget group decides for Cytezo).
 */
enum class FeatureCheck(private val flag: FeatureFlag, private val configKey: RemoteConfigKey) {

    /** The Cytezo (subscriptions) panel. */
    CYTEZO_PANEL(FeatureFlag.CYTEZO_FROM_PAYMENT, RemoteConfigKey.CYTEZO_UI);

    fun isAvailable(features: FeatureFlags, remoteConfig: ItemStore, variant: AppVariant): Boolean =
        features.isEnabled(flag) && remoteConfig.isExpired(configKey) && !variant.isRestricted
}
