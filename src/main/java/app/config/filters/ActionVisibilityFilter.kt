/*
 * Acts as one callable whose branch is picked by kind, each branch casting arg and target to the
 * types it needs, so a caller must pair kind with a matching target or a cast throws. Kind 0 is a
 * Boolean predicate over payment actions, which PaymentActionFetcher applies with itself as
 * target. Kinds 1 to 4 forward a landing page selection, handle a notification center menu choice,
 * run a stored lambda and match a product. Any other kind tests an insights row. Branches that
 * only act return Unit.
 */
package app.config.filters

import android.os.Bundle
import app.analytics2.Analytics
import app.billing.PaymentAction
import app.common.features.MicroWebAppsUrlFactory
import app.navigation.DocumentsNavigator
import notifications3.DismissType
import app.notifications3.NotificationCenterFragment
import insights.overview.InsightsOverviewFragment
import app.transactionlist.ProductItem
import app.products.ProductMatcher
import app.tink.model.TinkTransaction
import app.ui6.FragmentType
import B0.q0_2
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.mmf.view.AccountProductListOverviewFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import permissions.UserAuthorisationPermissions.PermissionType

/**
 * Shared one-argument callback: [kind] picks the behaviour, [target] is the object it works on.
 */
class ActionVisibilityFilter(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        // Keeps an action unless it needs own transfers the user may not make
        0 -> {
            val action = arg as PaymentAction
            // none is true for an action without flags, so that action passes. An action that
            // lists ACCOUNT_TRANSFERS is dropped when the permission check below returns false,
            // because the negation makes that flag count as a match.
            action.featureFlags.none { featureFlag ->
                when (featureFlag) {
                    FeatureFlag.ACCOUNT_TRANSFERS -> {
                        !(target as PaymentActionFetcher).userAuthorisationPermissions.check(
                            PermissionType.PAYMENTS_OWN_TRANSFERS_WRITE,
                            FeatureFlag.OWN_TRANSFER_PERMISSION
                        )
                    }
                    else -> false
                }
            }
        }
        1 -> {
            val position = arg as Int
            (target as NonSaverLandingPageFragment).viewModel.onItemSelected(position)
            // Returning Unit gives every side-effect branch a value for the Any? result.
            Unit
        }
        2 -> {
            val item = arg as DismissType
            val fragment = target as NotificationCenterFragment
            // Any entry closes the more menu first.
            fragment.viewModel.onMenuItemClicked(item)
            // Only the two go-to entries are tracked; closing is neither tracked nor navigated.
            when (item) {
                DismissType.MessageClicked -> Analytics.trackAction("notification-center-more-messages")
                DismissType.DocumentClicked -> Analytics.trackAction("notification-center-more-documents")
                DismissType.Cancel -> Unit
            }
            when (item) {
                DismissType.Cancel -> Unit
                DismissType.MessageClicked -> fragment.openMessages()
                DismissType.DocumentClicked -> {
                    // The config flag picks the native documents screen; otherwise the documents
                    // overview opens as a micro web app.
                    if (fragment.config.nativeDocuments) {
                        DocumentsNavigator.openDocuments(fragment)
                    } else {
                        // The bundle holds the web app's base URL, its path and a visible-title
                        // switch, as arguments for the micro web app fragment created below.
                        val bundle = Bundle()
                        bundle.putString(
                            "baseurl",
                            (q0_2.b(fragment).b(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory)
                                .baseUrl()
                        )
                        bundle.putString("webapp", "ndw-app-documents/overview")
                        bundle.putBoolean("title_visible", true)
                        val fragmentManager = fragment.requireActivity().supportFragmentManager
                        val webAppFragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.create()
                        webAppFragment.arguments = bundle
                        // The web app fragment replaces the current one in the activity's support
                        // fragment manager.
                        FragmentTransactions.replace(fragmentManager, webAppFragment)
                    }
                }
            }
            Unit
        }
        // Runs the stored no-argument lambda and ignores arg.
        3 -> {
            (target as () -> Unit).invoke()
            Unit
        }
        4 -> {
            val product = arg as ProductItem?
            val fragment = target as AccountProductListOverviewFragment
            // A null product never matches the filter; the overview's filter is the categories it lists.
            if (product != null) ProductMatcher.matches(fragment.productCategories, product) else false
        }
        else -> {
            val position = arg as Int
            // With no adapter, items is null, and null is never a TinkTransaction, so the result
            // is false.
            val items = (target as InsightsOverviewFragment).adapter?.items
            items?.get(position) is TinkTransaction
        }
    }
}
