/*
 * Serves as the click action that TinkProductsProvider attaches to each search option. When called
 * with an activity, a hosting fragment, a DisposableBag and a search flag, it either navigates
 * through the owner's textChatNavigation or replaces the current fragment with a product overview.
 * The feature flags, permissions and variant it checks are read from the owner rather than held
 * here.
 */
package Np

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bank.logo.ProductHelpers
import app.cache.task.NoOpAction
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.payments.accounts.ProductCategory
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import app.ui6.FragmentType
import disposables.DisposableBag
import faq.model.common.uitoolkit.replaceFragmentAndCommit

/**
 * Opens a Tink product: loans go to the loans list while the secondary Tink flow is not
 * enabled, everything else to the Tink product overview.
 */
internal class ProductClickHandler(
    private val owner: TinkProductsProvider,
    private val product: TinkProduct,
    private val dataHolder: TinkDataHolder
) : (FragmentActivity, Fragment, DisposableBag, Boolean) -> Unit {

  override fun invoke(
    activity: FragmentActivity,
    baseFragment: Fragment,
    disposables: DisposableBag,
    fromSearch: Boolean
  ) {
    // Only LOAN products can take this branch, and only while the owner's flags, permissions and
    // variant leave the secondary flow disabled.
    if (product.category == ProductCategory.LOAN &&
      !ProductHelpers.isTinkSecondaryEnabled(
        owner.featureManager, owner.userAuthorisationPermissions, owner.variant)) {
      val navigationParameters = NavigationParameters(CallType.LOANS_LIST, null, null)
      // The subscription is added to the caller's bag so it is disposed with it, and errors are
      // swallowed by IgnoreErrorConsumer.
      val subscription = owner.textChatNavigation.navigate(baseFragment, activity, navigationParameters, true, true)
          .subscribe(NoOpAction(), IgnoreErrorConsumer)
      disposables.add(subscription)
      // Return so that a redirected loan never also opens the overview fragment.
      return
    }

    val productOverviewFragment = FragmentType.TINK_PRODUCT_OVERVIEW_FRAGMENT_V2.create()
    // These four keys are all the overview fragment receives; note the provider's display name,
    // not the product's, goes under tink_product_name.
    productOverviewFragment.arguments = bundleOf(
      "tink_product_id" to product.id,
      "tink_product_name" to dataHolder.provider.displayName,
      "tink_product_type" to product.productType,
      "tink_product_category" to product.category
    )

    activity.supportFragmentManager.replaceFragmentAndCommit(productOverviewFragment)
  }
}
