/*
 * Bundles eleven small callbacks into one function object whose integer kind picks the work and
 * whose untyped target is cast to the type that work needs. invoke() is the only entry point. A
 * target of the wrong type for its kind fails the cast with a ClassCastException. Most branches
 * only cause side effects and return Unit. Kind 4 returns an ItemAdapter, kind 10 returns a Koin
 * parameter holder, and the fallback returns an AlertDialog.
 */
package actions

import app.collections.AccountAccessPresenter
import accounts.view.AccountSettingsFragment2
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import app.analytics2.Analytics
import androidx.appcompat.app.AlertDialog
import app.payment4.VirtualBarcodeInputFragment
import com.cydalia.ncc.R as NccR
import androidx.compose.runtime.MutableState
import app.loan.items.BalanceItemDelegate
import app.loan.items.HeaderDelegate
import app.form.input.PaymentFormView
import homescreen.HomeScreenAnalytics
import app.di14.ScopedInstance
import app.ui.ForwardingListener
import app.ui.accounts.EmptyStateItem
import app.ui.accounts.ErrorViewDelegate
import adapter.SingleDetail
import app.ui.accounts.ResourceTextDelegate
import app.ui6.FragmentType
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentWithBackStack
import nb.features.home.view.HomeComposeFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.loans.R as LoansR
import nb.features.loans.view.LoanNotificationListFragment
import nb.features.products_common.R as ProductsCommonR
import app.payment.form.BasePaymentPresenter
import app.home.content.ProductType
import provider.ProviderType
import app.loan.invoice.LoanRepayment
import app.lambdas.TinkProviderTypeFragment
import app.handlers.TransactionFilterPresenter
import org.koin.core.parameter.parametersOf
import webview.NavigationWebViewClient
import accounts.cards.widget.ProductAccountWidget
import org.koin.core.scope.Scope

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class DeferredAction(
        val kind: Int,
        val target: Any?
) : () -> Any? {
    /**
     * Any kind outside 0..10, including negative values, reaches the else branch, so it must come
     * with a NavigationWebViewClient target.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Koin's own Scope.close(): the close callbacks run while the scope is still
                // open, then its scoped instances are unlinked and it leaves the registry.
                (target as Scope).close()
                Unit
            }
            1 -> {
                (target as TransactionFilterPresenter).cancelLoading(false)
                Unit
            }
            // The screen view is tracked before the fragment switch, so the event is recorded even
            // if opening the fragment throws.
            2 -> (target as AccountSettingsFragment2).run {
                Analytics.tracker.trackScreen("account-details")
                this.openFragment(FragmentType.ACCOUNT_DETAILS_FRAGMENT)
                Unit
            }
            3 -> (target as TinkProviderTypeFragment).run {
                (presenter as AccountAccessPresenter).showAccess(ProviderType.OTHER)
                Unit
            }
            // Builds a new adapter on each call; taps on repayment rows go to a ForwardingListener
            // with kind 2 and this fragment.
            4 -> (target as LoanNotificationListFragment).let {
                ItemAdapter(AdapterRegistry().apply {
                    this.register(KeyedSingleDetail::class.java, NccR.layout.ncc_header_text, HeaderDelegate::class.java)
                    this.register(LoanRepayment::class.java, LoansR.layout.loans_two_row_product_with_bg, BalanceItemDelegate::class.java)
                    this.setClickListener(LoanRepayment::class.java, ForwardingListener(2, it))
                    // Empty-state items get a delegate with no layout resource, unlike the other
                    // registrations.
                    this.registerProgrammatic(EmptyStateItem::class.java, ErrorViewDelegate::class.java)
                    // javaObjectType registers java.lang.Integer rather than primitive int, which
                    // matches the class of the boxed Int items a list holds.
                    this.register(Int::class.javaObjectType, ProductsCommonR.layout.table_cell_list_end, ResourceTextDelegate::class.java)
                })
            }
            // Both casts assume the presenter's view is a PaymentFormView; the error is set first
            // and then the form scrolls to the top.
            5 -> (target as BasePaymentPresenter<*>).let {
                (it.view as PaymentFormView).setToAccountError(it.strings.getString(R.string.Payments_SelectRecipient))
                (it.view as PaymentFormView).scrollToTop()
                Unit
            }
            // Generics are erased, so the cast only checks that the target is a MutableState.
            6 -> {
                (target as MutableState<String>).value = ""
                Unit
            }
            // The show-all click is tracked, then the product list replaces the current fragment
            // and is pushed on the back stack.
            7 -> (target as ProductAccountWidget).run {
                HomeScreenAnalytics.trackShowAllClick(ProductType.ACCOUNTS_CARDS)
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.replaceFragmentWithBackStack(FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT.newInstance())
                Unit
            }
            // With no attached activity the safe call skips finish() and the branch still returns
            // Unit.
            8 -> {
                (target as VirtualBarcodeInputFragment).activity?.finish()
                Unit
            }
            9 -> {
                (target as HomeScreenFragment).snackbar = null
                Unit
            }
            // Reading each value forces those lazies to initialize, in the order they appear here.
            10 -> (target as HomeComposeFragment).run {
                parametersOf(widgetGroupTypeLazy.value, productDataLazy.value, secondaryProductDataLazy.value)
            }
            else -> (target as NavigationWebViewClient).let { nasaWebViewClient ->
                AlertDialog.Builder(nasaWebViewClient.context).apply {
                    setTitle("Nasa on webview")
                    setMessage(nasaWebViewClient.warningText)
                    setCancelable(false)
                }.create()
            }
        }
    }
}
