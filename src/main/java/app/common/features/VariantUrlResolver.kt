/*
 * Resolves a service URL prefix from the app variant and feature flags, as a RateUrlResolver.
 */
package app.common.features

import nb.common.config.AppVariant

class VariantUrlResolver(
    val variant: AppVariant,
    val features: FeatureFlags,
) : RateUrlResolver() {

    override fun resolveUrl(apiConfig: ServiceType): String {
        return ServiceType.prefixFor(variant, features, apiConfig)
    }
}
