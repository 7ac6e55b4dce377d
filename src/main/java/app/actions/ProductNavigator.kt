package app.actions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui6.FragmentType
import catalog.product.CatalogProductFragment
import faq.model.common.uitoolkit.FragmentTransactions
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import productstore.isProductStoreVariant

/**
 * Opens a catalog product: in the product store web app when that store is on (the same test the
 * offer call-to-actions make), otherwise on the native product screen. Either replaces the
 * content of [FragmentManager] given.
 */
object ProductNavigator {

    /** Opens the product store page of the catalog product [productCode]. */
    @JvmStatic
    fun openProductStore(
        productCode: String,
        fm: FragmentManager,
        urlFactory: MicroWebAppsUrlFactory,
        config: AppVariant,
        flags: FeatureFlags,
        items: ItemStore
    ) {
        val fragment: Fragment = if (isWebProductStore(config, flags, items)) {
            FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment().also {
                it.arguments = Bundle().apply {
                    putString("baseurl", urlFactory.baseUrl())
                    putString("webapp", "services/productId/$productCode")
                    putString("fullscreen", "false")
                }
            }
        } else {
            CatalogProductFragment().also {
                it.arguments = Bundle().apply { putString("productId", productCode) }
            }
        }
        FragmentTransactions.replaceFragmentAndCommit(fm, fragment)
    }

    /** Same as [openProductStore], under the name the card screens call it by. */
    @JvmStatic
    fun openCatalogProduct(
        catalogProductId: String,
        fm: FragmentManager,
        urlFactory: MicroWebAppsUrlFactory,
        config: AppVariant,
        flags: FeatureFlags,
        items: ItemStore
    ) = openProductStore(catalogProductId, fm, urlFactory, config, flags, items)

    /** Same as [openProductStore], under the name the offer screens call it by. */
    @JvmStatic
    fun openProduct(
        productId: String,
        fm: FragmentManager,
        urlFactory: MicroWebAppsUrlFactory,
        config: AppVariant,
        flags: FeatureFlags,
        items: ItemStore
    ) = openProductStore(productId, fm, urlFactory, config, flags, items)

    /** Both product store flags and the remote config, or the product store variant. */
    private fun isWebProductStore(config: AppVariant, flags: FeatureFlags, items: ItemStore): Boolean =
        flags.isEnabled(FeatureFlag.MWA_PRODUCT_STORE) &&
            flags.isEnabled(FeatureFlag.MWA_PS_NAVIGATION) &&
            items.isExpired(RemoteConfigKey.MWA_PRODUCT_STORE) ||
            isProductStoreVariant(config, flags)
}
