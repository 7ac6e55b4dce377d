/*
 * Builds the host root for the micro web apps from the variant, with no trailing path.
 */
package nb.common.config

import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory

class HybridUrlProvider(
    private val variant: AppVariant,
    @Suppress("UNUSED_PARAMETER") featureManager: FeatureFlags
) : MicroWebAppsUrlFactory {
    // Segments: 0 = private, 1 = business
    override fun baseUrl(): String {
        // Demo builds return before productLine is read. Here segment 0 picks netbank and any
        // other segment picks business.
        if (variant.demo) {
            val platform = if (variant.segment == 0) "demo-netbank-hybrid" else "demo-business-hybrid"
            return "https://$platform.${variant.countryCode}.bank.example"
        }

        // Outside demo, only segment 1 picks business, and every other segment value picks
        // netbank.
        val platform = if (variant.segment == 1) "business" else "netbank"
        return when (variant.productLine) {
            AppVariant.ProductLine.FLIGHT -> "https://flight-$platform.hybrid.${variant.countryCode}.bank.example"
            else -> if (variant.segment == 1) "https://hybrid-business.${variant.countryCode}.bank.example" else "https://hybrid-netbank.${variant.countryCode}.bank.example"
        }
    }
}
