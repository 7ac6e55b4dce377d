package app.dispute

import app.common.features.FeatureFlags
import app.payments.accounts.ProductSubCategory
import app.remoteconfig.ItemStore
import app.ui.insets.ParcelHelper

/**
 * Whether a card's transactions may be disputed: the dispute feature flags and the remote config
 * must allow it (see [ParcelHelper.isDisputeEnabled]).
 */
fun isDisputeEnabled(
    featureFlags: FeatureFlags,
    remoteConfig: ItemStore,
    productId: String,
    productSubCategory: ProductSubCategory
): Boolean = ParcelHelper.isDisputeEnabled(featureFlags, remoteConfig, productId, productSubCategory)
