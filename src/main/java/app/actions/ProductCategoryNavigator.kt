package app.actions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui6.FragmentType
import catalog.ProductCategory
import catalog.product.CategoryProductsFragment
import faq.model.common.uitoolkit.FragmentTransactions
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import productstore.isProductStoreVariant

/**
 * Opens a catalog category as [ProductNavigator.openProductStore] opens a product: the product
 * store web app's category page when that store is on (the test the offer call-to-actions make),
 * otherwise the native category screen. Either replaces the content of [fm].
 */
fun ProductNavigator.openCategory(
    category: ProductCategory,
    fm: FragmentManager,
    urlFactory: MicroWebAppsUrlFactory,
    config: AppVariant,
    flags: FeatureFlags,
    items: ItemStore
) {
    val webStore = flags.isEnabled(FeatureFlag.MWA_PRODUCT_STORE) &&
        flags.isEnabled(FeatureFlag.MWA_PS_NAVIGATION) &&
        items.isExpired(RemoteConfigKey.MWA_PRODUCT_STORE) ||
        isProductStoreVariant(config, flags)
    val fragment: Fragment = if (webStore) {
        FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment().also {
            it.arguments = Bundle().apply {
                putString("baseurl", urlFactory.baseUrl())
                putString("webapp", "services/categoryId/${category.id}")
                putString("fullscreen", "false")
            }
        }
    } else {
        CategoryProductsFragment().also {
            it.arguments = Bundle().apply { putParcelable("category", category) }
        }
    }
    FragmentTransactions.replaceFragmentAndCommit(fm, fragment)
}

/** [openCategory] under the name, and with the argument order, the product list screens use. */
fun ProductNavigator.openProductCategory(
    category: ProductCategory,
    fm: FragmentManager,
    urlFactory: MicroWebAppsUrlFactory,
    config: AppVariant,
    items: ItemStore,
    flags: FeatureFlags
) = openCategory(category, fm, urlFactory, config, flags, items)
