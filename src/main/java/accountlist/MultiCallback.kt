/*
 * A single listener class implements four callback interfaces and serves several screens: payment
 * confirmation, list item clicks, header collapse and fragment results. Every handler casts
 * `owner` to the type its branch expects, and a mismatched owner throws `ClassCastException` at
 * the cast. `accept` and `onCollapsedChanged` ignore `kind` entirely. `onItemClick` and
 * `onFragmentResult` branch on it, and an unmatched kind falls into their `else` branch rather
 * than being skipped. Most handlers reach screen state through the owner's presenter or the
 * fragment's fields, so those must already be set when the callback fires.
 */
package accountlist

import adapter.ItemClickListener
import adapter.SelectableItem
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.analytics.BarcodeHelper
import app.analytics2.Analytics
import app.auth.login.LoginPresenter
import app.auth.login.NightModeTask
import app.auth.token.AuthMethod
import androidx.fragment.app.FragmentResultListener
import app.common.features.FeatureFlags
import app.deposit.AccountTransactionListItem
import app.dispatch4.PaymentDetailsPresenter
import app.error.logging.CallbackAction
import app.finance.ui.hasNonEmptyText
import app.handlers.MultiActionFunction
import app.handlers.TransactionFilterPresenter
import app.insights.PfmInsightsPresenter
import app.insights.model.TrackingPeriodData
import app.loan.invoice.Payment2
import app.loan.invoice.PaymentError
import app.loan.invoice.PaymentResults
import app.orders.DordaBexFragment
import app.payment.list.PaymentOverviewView as PaymentDetailsView
import app.payment.list.PaymentItem2
import app.payments.selection.AccountSelectionPresenter
import app.pfm.tracking.trackCategoryChange
import app.scheduler.WorkSchedulers
import app.tink.model.TinkTransaction
import app.transactions4.Transaction2
import app.ui.accounts.SelectableProductItem
import app.ui.binding2.NavbarBinding
import app.ui.util.runOnResume
import app.ui.listeners2.ClickLambda
import app.ui.widgets.ProductsFragment
import app.ui5.LoginFragment
import app.ui6.FragmentType
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.cydalia.ncc.NccTopHeaderContainer
import data.repo.ConfirmPaymentResult
import func.throwing.ThrowingConsumer
import insights2.SharedAccountsView
import faq.model.common.uitoolkit.GenericListFragment
import faq.model.common.uitoolkit.GenericStaticListActivity
import faq.model.common.uitoolkit.R
import nb.features.accounts.v2.view.AccountTransactionsFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment
import nb.features.profiletab.view.ProfileTabFragment
import io.reactivex.rxjava3.core.Completable

/**
 * Shared callback object; [kind] selects which handler runs for [owner].
 */
class MultiCallback(@JvmField val kind: Int, @JvmField val owner: Any) : ItemClickListener<Any?>, ThrowingConsumer<Any>, NccTopHeaderContainer.CollapseListener, FragmentResultListener {
    /**
     * Three outcomes are possible, checked in this order. A non-empty `orderId` opens signing,
     * even if errors are also present. Otherwise, errors with text hide loading and show a
     * confirmation with an empty result list plus those errors. Otherwise the service error goes
     * to `showLoadError`.
     */
    @Throws(Exception::class)
    override fun accept(value: Any) {
        val values: ConfirmPaymentResult = value as ConfirmPaymentResult
        val presenter: PaymentDetailsPresenter = owner as PaymentDetailsPresenter
        if (values.orderId.isNotEmpty()) {
            presenter.getView().openSigning(values.orderId)
        } else {
            val error: List<PaymentError> = values.errors
            if (error.hasNonEmptyText()) {
                presenter.getView().hideLoading()
                val results: List<Nothing> = emptyList()
                val list3: PaymentResults = PaymentResults(results, error)
                val view: PaymentDetailsView = presenter.getView()
                val payment: Payment2 = presenter.payment
                view.showConfirmation(list3, PaymentItem2(payment))
            } else {
                presenter.showLoadError(values.serviceError)
            }
        }
    }

    /**
     * Only kinds 0, 2, 3 and 6 have their own branch. Any other kind, including 1, 4 or 5, reaches
     * `else` and casts the item to `TrackingPeriodData`.
     */
    override fun onItemClick(view: View, item: Any?) {
        when (kind) {
            0 -> {
                val list: AccountTransactionListItem = item as AccountTransactionListItem
                val presenter: TransactionFilterPresenter =
                    (owner as AccountTransactionsFragment).presenter as TransactionFilterPresenter
                val transaction: Transaction2 = list.transaction
                // Reading `lazyService.value` here initializes that lazy on the first click if
                // nothing has done so yet. Both callbacks are built around the same presenter and
                // transaction.
                BarcodeHelper.navigateToSubtransactions(
                    transaction,
                    presenter.lazyService.value as FeatureFlags,
                    ClickLambda(1, presenter, transaction),
                    MultiActionFunction(0, presenter)
                )
            }

            2 -> {
                val list: SelectableProductItem = item as SelectableProductItem
                val fragment: ProductsFragment = owner as ProductsFragment
                val presenter: AccountSelectionPresenter = fragment.presenter as AccountSelectionPresenter
                presenter.selectItem(list)
                // The view is told about the selection only when the presenter reports it cannot
                // continue yet.
                if (!presenter.canContinue()) {
                    presenter.getView().onProductSelected(list)
                }
                // The chosen id is written into the fragment's arguments bundle, which Android
                // keeps across fragment recreation, so the preselection survives. With no
                // arguments, nothing is stored.
                val arguments: Bundle? = fragment.arguments
                if (arguments != null) {
                    val selectableProduct = list.product
                    arguments
                        .putString("preselected_product_id", selectableProduct.id)
                }
                // Any snackbar still showing is dismissed after a selection.
                val snackbar: BaseTransientBottomBar<*>? = fragment.snackbar
                if (snackbar != null) {
                    snackbar.dismiss()
                }
            }

            3 -> {
                val list: TinkTransaction = item as TinkTransaction
                val fragment: DordaBexFragment =
                    owner as DordaBexFragment
                // The transaction travels as the `tink_transaction` extra, and the result returns
                // through the fragment's own launcher. Tracking runs right after launch, not after
                // a category is picked.
                val launcher = fragment.resultLauncher
                val intent: Intent =
                    Intent(fragment.requireContext(), FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass())
                intent.putExtra("tink_transaction", list)
                launcher.launch(intent)
                // `requireArguments` throws if the fragment has no arguments. A missing category
                // code only skips tracking.
                val categoryCode: String? = fragment.requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")
                if (categoryCode != null) {
                    trackCategoryChange(categoryCode, null)
                }
            }

            6 -> {
                val list: SelectableItem = item as SelectableItem
                val fragment: GenericListFragment = owner as GenericListFragment
                // `indexOf` returns -1 when the item is not in the adapter's list, and that -1 is
                // then sent as `selected_index`.
                val position: Int = fragment.itemListAdapter.items.indexOf(list)
                val activity: GenericStaticListActivity? = fragment.listActivity
                // Without a list activity nothing happens at all: no analytics, no result, no
                // finish.
                if (activity != null) {
                    val omitAnalyticsSelector: Boolean = activity.omitAnalyticsSelector
                    if (!omitAnalyticsSelector) {
                        Analytics.tracker.trackSelector(activity.analyticsSelectorId)
                    }
                    val intent: Intent = Intent()
                    intent.putExtra("list_type", activity.listType)
                    intent.putExtra("selected_index", position)
                    // -1 is `Activity.RESULT_OK`. The caller reads `list_type` and
                    // `selected_index` from the intent.
                    activity.setResult(-1, intent)
                    activity.finish()
                }
            }

            else -> {
                val list: TrackingPeriodData = item as TrackingPeriodData
                val presenter: PfmInsightsPresenter =
                    (owner as InsightsSettingsFragment).presenter as PfmInsightsPresenter
                // Tapping the already selected period does nothing. Tapping the other one flips
                // both flags no matter which item was tapped. For example, monthly=true and
                // custom=false become monthly=false and custom=true, so this assumes exactly one
                // is selected.
                val isSelected: Boolean = list.isSelected
                if (!isSelected) {
                    val periodState: PfmInsightsPresenter.PeriodState? = presenter.periodState
                    if (periodState != null) {
                        val selected: Boolean = !periodState.monthlyPeriod.isSelected
                        val trackingPeriodData: TrackingPeriodData = periodState.monthlyPeriod
                        trackingPeriodData.isSelected = selected
                        val selected1: Boolean = !periodState.customPeriod.isSelected
                        val periodData: TrackingPeriodData = periodState.customPeriod
                        periodData.isSelected = selected1
                    }
                }
                // When `periodState` is null the flags stay unchanged, but the list is still
                // redrawn and the save state recomputed.
                if (isSelected) return
                val view1: SharedAccountsView = presenter.getView()
                val list2: List<Any> = presenter.displayedItems()
                view1.showProducts(list2)
                presenter.updateSaveState()
            }
        }
    }

    /**
     * When collapsed, the header shows the title and hides the navbar text. When expanded, the
     * title is cleared and the text shown (0 is `View.VISIBLE`, 8 is `View.GONE`).
     */
    override fun onCollapsedChanged(collapsed: Boolean) {
        val fragment: InsightsFragment = owner as InsightsFragment
        val headerContainer: NccTopHeaderContainer? = fragment.headerContainer
        headerContainer?.title = if (collapsed) fragment.resources.getString(R.string.PFM_HH_InsightsTab_THC_Title) else ""
        val editMenuItem: MenuItem? = fragment.editMenuItem
        if (editMenuItem != null) {
            val actionView: View? = editMenuItem.getActionView()
            // Throws `IllegalArgumentException` if the edit menu item has no action view.
            val required: View = requireNotNull(actionView)
            val binding: NavbarBinding = NavbarBinding.bind(required)
            val navbarText: View = binding.navbarText
            navbarText.visibility = if (!collapsed) 0 else 8
            editMenuItem.isEnabled = fragment.editEnabled
        }
        val activity: Activity? = fragment.activity
        // Invalidating makes the activity rebuild its options menu so the new enabled state is
        // applied.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Kind 5 handles the login demo-mode result; every other kind is treated as the profile tab's
     * agreement-switch result.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            5 -> {
                // A missing key reads as false, so the result is ignored.
                val checked: Boolean = result.getBoolean("login_demo_mode", false)
                if (checked) {
                    val presenter: LoginPresenter = (owner as LoginFragment).presenter as LoginPresenter
                    val isChecked: Boolean = presenter.sharedPreferences.getBoolean("nightMode", false)
                    val variant = presenter.variant
                    // Demo mode is set on the variant before `login` is called, so the login sees
                    // it.
                    variant.demoMode = true
                    val task: NightModeTask = NightModeTask(presenter, isChecked)
                    // The night-mode task runs on the io scheduler without being awaited, so
                    // `login` may start before it has finished.
                    val work: Completable = Completable.fromAction(task)
                        .subscribeOn(WorkSchedulers.io)
                    work.subscribe()
                    presenter.login(
                        AuthMethod.CODE_APP_FI_NASA_NATIVE,
                        "12345",
                        null,
                        false
                    )
                }
            }

            else -> {
                // Defaults to false when the key is absent, and then only `pendingRefresh` is
                // cleared.
                val updateUI: Boolean =
                    result.getBoolean("agreement_switch_successful_extra")
                val fragment: ProfileTabFragment = owner as ProfileTabFragment
                if (updateUI) {
                    val customerName: String? =
                        result.getString("agreement_customer_name_extra")
                    // The customer name may be null if the result has no such string.
                    fragment.runOnResume(CallbackAction(6, fragment, customerName))
                }
                // Cleared whether or not the switch succeeded.
                fragment.pendingRefresh = false
            }
        }
    }
}
