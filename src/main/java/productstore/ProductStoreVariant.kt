package productstore

import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * Whether the variant opens products and product categories in the product-store micro web app
 * without waiting for the remote config: the business app (segment 1), which runs on the
 * hybrid-business host, once the product store flag is on.
 */
fun isProductStoreVariant(variant: AppVariant, features: FeatureFlags): Boolean =
    variant.segment == 1 && features.isEnabled(FeatureFlag.MWA_PRODUCT_STORE)
