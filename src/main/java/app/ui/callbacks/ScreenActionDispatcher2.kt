/*
 * Maps one integer kind to one action on an untyped target. invoke casts the target per branch and
 * performs a single step, such as opening a screen, starting signing, updating state or building a
 * list adapter. The adapter branches and the version-string branch never read the target; they
 * only build and return a value. Both fields are fixed at construction, so the same instance
 * repeats the same action each time it is invoked. A wrong target type throws ClassCastException.
 */
package app.ui.callbacks

import android.os.Bundle

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import signing.AuthMethodPresenter
import app.budget.select.BudgetEditPresenter
import app.mellenix.ui2.MelleNixActivateFragment2
import homescreen.HomeScreenAnalytics
import app.insights2.TransactionSummary
import lordaria.HeaderHolder
import lordaria.NavigationItemHolder
import lordaria.TransactionsHolder
import app.ui.holder.ClickableHolder
import app.actions2.InsuranceWidgetFragment
import app.actions4.LoanManagementViewModel
import app.portfolio.LoanRules
import navigation.FragmentDestination
import pfm.data.FinancialPeriod
import widget.account.AccountProductWidget
import app.home.content.ProductType
import accounts.cards.widget.ProductAccountWidget
import app.cards.view.SigningFragment
import savings.ToggleHandler
import app.uihelpers.DoubleTextViewHolder
import app.budget.model.Transaction
import app.payment.form.OwnTransferPresenter
import app.payment.ui.OwnTransferFragment

import java.util.ArrayList

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import nb.features.home.view.HomeComposeFragment
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.pfm.budget.create.view.BudgetInputFragment
import androidx.compose.runtime.MutableState

// Callback whose action is chosen by [kind] and applied to [target].
class ScreenActionDispatcher2(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val target = target
        when (kind) {
            0 -> {
                // The callback always gets the fixed number 23, and its result is discarded.
                val integer = 23
                (target as Function1<Int?, Unit?>).invoke(integer)
                return Unit
            }
            1 -> {
                // The click is tracked before the insurance details open, so it is recorded even
                // if opening throws.
                HomeScreenAnalytics.trackShowAllClick(ProductType.INSURANCE)
                (target as InsuranceWidgetFragment).openDetails()
                return Unit
            }
            2 -> {
                // Both text inputs lose focus before the category list is shown. The presenter's
                // selection is copied into a new ArrayList, so later additions to or removals from
                // the selection do not reach the list the view received.
                val fragment: BudgetInputFragment = target as BudgetInputFragment
                val binding = fragment.binding
                val rightCategoryList = binding.budgetLimitInput
                rightCategoryList.clearInputFocus()

                val leftCategoryList = binding.budgetNameInput
                leftCategoryList.clearInputFocus()
                val presenter: BudgetEditPresenter = fragment.presenter as BudgetEditPresenter

                val view = presenter.getView()
                val selectedCategories = presenter.selectedCategories
                view.showCategories(ArrayList(selectedCategories))
                return Unit
            }
            3 -> {
                // Builds a fresh adapter on every call: Transaction items bind through
                // DoubleTextViewHolder, and taps on them go to a SingleShotBinder that wraps a
                // ToggleHandler built with 2.
                val adapterRegistry = AdapterRegistry()
                adapterRegistry.register(Transaction::class.java, DoubleTextViewHolder::class.java)
                val itemClass = Transaction::class.java
                val toggleHandler = ToggleHandler(2)
                adapterRegistry.setClickListener(itemClass, SingleShotBinder(toggleHandler))
                return ItemAdapter(adapterRegistry)
            }
            4 -> {
                // Compose's int state under its minified name (Q0.l0_2, beside MutableState = MutableState):
                // k is its int value setter.
                (target as androidx.compose.runtime.MutableIntState).intValue = 1
                return Unit
            }
            5 -> {
                Analytics.trackEvent("increase-loan-instalment")
                val viewModel: LoanManagementViewModel = target as LoanManagementViewModel
                // Retries compareAndSet until the flow still holds the value just read. The URL is
                // worked out again from the view model's variant on every attempt, so a variant
                // change between attempts is picked up.
                while (true) {
                    val stateFlow = viewModel._events
                    val current = stateFlow.value
                    val url: String = LoanRules.getAmortizationUrl(viewModel.variant)
                    if (stateFlow.compareAndSet(current, LoanManagementViewModel.ViewState.OpenWebPage(url))) {
                        break
                    }
                }
                return Unit
            }
            6 -> {
                val fragment: SigningFragment = target as SigningFragment
                // The flag is set before startSigning, so code that checks it while signing runs
                // already sees true.
                fragment.authenticationStarted = true
                val presenter: AuthMethodPresenter = fragment.presenter as AuthMethodPresenter
                val authenticator = fragment.getAuthenticator()
                val lifecycleOwner = fragment.viewLifecycleOwner
                presenter.startSigning(authenticator, lifecycleOwner)
                return Unit
            }
            7 -> {
                val presenter: OwnTransferPresenter = (target as OwnTransferFragment).presenter as OwnTransferPresenter
                // Tracked before the recipient list is shown; the account ids are copied into a
                // new ArrayList for the view.
                Analytics.trackInteraction("Select-currency", InteractionEvent.ComponentType.BUTTON, null)
                val view = presenter.getView()
                val accountIds = presenter.getAccountIds() as Collection<String>
                view.showRecipients(ArrayList(accountIds))
                return Unit
            }
            8 -> {
                // Counts the dots and, when there are more than two, drops everything from the
                // last dot onward. For example, a string shaped a.b.c.d has three dots and becomes
                // a.b.c, while a.b.c is returned unchanged.
                var version = "4.25.1.4003251"
                var dotCount: Int = 0
                for (char in version.toCharArray()) {
                    if (char == '.') dotCount++
                }
                if (dotCount > 2) {
                    version = "4.25.1.4003251".substring(0, "4.25.1.4003251".lastIndexOf('.'))
                }
                return version
            }
            9 -> {
                val widget: AccountProductWidget = (target as ProductAccountWidget).presenter as AccountProductWidget
                // Nothing is shown unless both the flag and the product id are present, and the
                // flag's value itself is passed on to showError.
                val disposableUrl: Boolean? = widget.disposableUrlEnabled
                if (disposableUrl != null) {
                    val enabled = disposableUrl
                    val productId: String? = widget.productId
                    if (productId != null) {
                        widget.view.showError(productId, enabled)
                    }
                }
                return Unit
            }
            10 -> {
                (target as LoanProductListOverviewFragment).onHomeLoansExploreClicked(false)
                return Unit
            }
            11 -> {
                // A missing bundle and a missing list under the key both throw
                // IllegalArgumentException, so a returned list is never null.
                val arguments: Bundle? = (target as HomeComposeFragment).arguments as Bundle?
                val productData: ArrayList<String>?
                productData = if (arguments != null) arguments.getStringArrayList("product data") else null
                if (productData == null) {
                    throw IllegalArgumentException()
                }
                return productData
            }
            12 -> {
                // Another fresh adapter per call, with three item-to-holder registrations and no
                // click listener.
                val adapterRegistry: AdapterRegistry = AdapterRegistry()
                adapterRegistry.register(TransactionSummary::class.java, TransactionsHolder::class.java)
                adapterRegistry.register(FinancialPeriod::class.java, HeaderHolder::class.java)
                adapterRegistry.register(ClickableHolder::class.java, NavigationItemHolder::class.java)
                return ItemAdapter(adapterRegistry)
            }
            else -> {
                // Reached by kind 13 and by every kind not listed, negatives included.
                // popBackStack with flags 0 pops the entries above the named one but keeps that
                // entry. If no entry has that name, nothing is popped, and the pop itself runs
                // asynchronously.
                val host = (target as MelleNixActivateFragment2).parentFragmentManager
                val destination = FragmentDestination.IN_APP_DEV_FRAGMENT
                host.popBackStack("nb.features.mellenix.v2.view.EnrolmentWelcomeV2Fragment", 0)
                return Unit
            }
        }
    }
}
