/*
 * One function object whose behaviour is chosen by kind. Each branch casts target and arg to the
 * types it expects, so a wrong pairing fails with a cast exception when invoked rather than at
 * construction. Branches 1 and 3 return Booleans, branch 2 returns a new LiveData, and the rest
 * run side effects and return Unit. Kinds outside 0 to 9 treat target as another function that
 * takes a CardType.
 */
package app.ui.callbacks3

import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.billing.PaymentAction
import app.cards.CardType
import app.cards.ui2.CardEnrolPromoFragment
import app.cards3.CardActivationFragment
import app.welleza.ui.WelleZaViewModel
import app.welleza.ui.ContactInformationState.PageState
import app.welleza.ui.fetchDisputeCard
import androidx.lifecycle.liveData
import app.appbar.appBar
import app.card2.Card
import card.settings.GooglePayPresenter
import app.config.filters.PaymentActionFetcher
import di.modules.PaymentAvailability
import app.insights.model.InsightsPanelViewData
import app.orders.DordaBexFragment
import app.payment.form.BasePaymentPresenter
import app.payments.accounts.Product
import guidance.GuidanceFragment
import nb.common.config.FeatureFlag
import nb.features.welleza.ui.contactinformation.ContactInformationSummaryFragment
import nb.features.home.view.HomeWidgetSetupFragment
import nb.features.microwebapps.view.CalvaFenFragment
import permissions.UserAuthorisationPermissions

class CallbackDispatcher(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val pageState = arg as PageState?
                val fragment = target as ContactInformationSummaryFragment
                // A null or any other state leaves the app bar untouched.
                when (pageState) {
                    PageState.LOADING -> fragment.appBar.setBadgeCount(false, false)
                    PageState.READY -> fragment.appBar.setBadgeCount(true, false)
                    else -> Unit
                }
                Unit
            }
            1 -> {
                val paymentAction = arg as PaymentAction
                val features = paymentAction.features as Iterable<FeatureFlag>
                // Shortcut for empty collections; a non-Collection iterable with no elements still
                // gives true through none below.
                if (features is Collection<*> && features.isEmpty()) {
                    true
                } else {
                    val fetcher = target as PaymentActionFetcher
                    // false as soon as a gated feature is available but the write permission is missing
                    features.none { feature ->
                        feature in PaymentAvailability.paymentFeatures && PaymentAvailability.isPaymentAvailable(fetcher.rxBus, fetcher.features) && !fetcher.userAuthorisationPermissions.hasPermission(UserAuthorisationPermissions.PermissionType.PRODUCT_ORIGINATIONS_WRITE, FeatureFlag.PAYMENT_SERVICE_PERMISSION)
                    }
                }
            }
            2 -> {
                val externalId = arg as String
                // The card of the dispute, loaded again for each card id (see WelleZaState).
                liveData<Card?> { fetchDisputeCard(externalId, target as WelleZaViewModel) }
            }
            3 -> {
                val position = arg as Int
                val fragment = target as DordaBexFragment
                // Positions outside 0 until the item count are rejected. With 5 items, both 5 and
                // -1 give false, while 4 goes on to check the item.
                if (position < 0) {
                    false
                } else if (position < fragment.recyclerAdapter.items.size) {
                    val item = fragment.recyclerAdapter.items[position]
                    // Insights panels and Pair items give false; every other item type gives true.
                    item !is InsightsPanelViewData && item !is Pair<*, *>
                } else {
                    false
                }
            }
            4 -> {
                (target as BasePaymentPresenter<*>).onProductSelected(arg as Product)
                Unit
            }
            5 -> {
                val fragment = target as CardActivationFragment
                // Tracks the early exit, then removes this screen by popping the back stack of the
                // parent fragment manager.
                Analytics.trackInteraction("card-activation-exit-early", InteractionEvent.ComponentType.BUTTON, null)
                fragment.parentFragmentManager.popBackStack()
                Unit
            }
            6 -> {
                val fragment = target as CardEnrolPromoFragment
                val g = fragment.presenter as GooglePayPresenter
                Analytics.trackInteraction("card-enrol-promo-dismiss", InteractionEvent.ComponentType.BUTTON, null)
                // apply() writes the dismissal flag asynchronously before the view is hidden; for
                // a fragment without a view, only the flag is stored.
                g.sharedPreferences.edit().putBoolean(g.preferenceKey.value, true).apply()
                fragment.view?.visibility = View.GONE
                Unit
            }
            7 -> {
                (target as CalvaFenFragment).showToast2(arg as String)
                Unit
            }
            8 -> {
                val hasLoanProducts = arg as Boolean
                // Loan products are loaded only when arg is false; true does nothing.
                if (!hasLoanProducts) {
                    (target as HomeWidgetSetupFragment).presenter.loadLoanProducts()
                }
                Unit
            }
            9 -> {
                val fragment = target as GuidanceFragment
                // Without a scroll view nothing happens, including the navigation change.
                fragment.scrollView?.let { scrollView ->
                    fragment.sharedViewModel.setNavigationEnabled(true)
                    // Removing before adding keeps the same listener from being registered twice
                    // when this branch runs again.
                    scrollView.viewTreeObserver?.removeOnScrollChangedListener(fragment.scrollListener)
                    scrollView.viewTreeObserver?.addOnScrollChangedListener(fragment.scrollListener)
                    // Scrolling to the first child's height reaches the bottom. The scroll view
                    // must have a child, or getChildAt returns null and this throws.
                    scrollView.smoothScrollTo(0, scrollView.getChildAt(0).height)
                }
                Unit
            }
            else -> {
                (target as (Any?) -> Any?).invoke(arg as CardType)
                Unit
            }
        }
    }
}
