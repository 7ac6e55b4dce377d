/*
 * Turns one integer kind and one untyped target into a no-argument callback. invoke switches on
 * the kind, casts the target to the type that branch needs and runs a single UI or data action on
 * it. Both fields are fixed at construction and nothing is kept between calls, so invoking an
 * instance again repeats the same action. A target of the wrong type fails with
 * ClassCastException, and branches that use `!!` throw on a null target. Most branches return
 * Unit, and a few return a value that the caller uses.
 */
package app.ui.callbacks

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import accounts.view.AccountSettingsFragment2
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.ui.listeners2.PaymentInfoFragment
import app.ui.listeners2.CrossborderFormFragment
import app.config.filters.DirectDebitPresenter
import app.directdebit3.DirectDebitFragment
import app.actions4.LoanManagementViewModel
import navigation.FragmentDestination
import app.form.input.PaymentFormView
import app.tink.ResultListExtractor
import app.tink.TinkRepository2
import app.payment.form.OwnTransferPresenter
import app.payment.form.PaymentFormPresenter
import app.payment.ui.OwnTransferFragment
import app.cards3.UsageAreaFragment

import java.util.ArrayList

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.biometric.view.BiometricSetupFragment
import nb.features.home.view.HomeComposeFragment
import nb.features.pfm.actionableInsights.summary.view.ActionableLordaRiaFragment
import nb.features.savings.views.tink.TinkLandingPageFragmentV2
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentManager

// Callback whose action is chosen by [kind] and applied to [target].
class NavigationActionDispatcher(val kind: Int, val target: Any?) : Function0<Any?> {
    /**
     * Each kind casts `target` to its own type. Kinds 7, 12, 14 and 16 return a value, and every
     * other kind returns Unit. Any kind above 16 runs `target` as a plain callback. Kind 11
     * (androidx.navigation's minified f3.u_2) came from library internals and is in
     * NavigationActionDispatcherLibraryArms.kt.
     */
    override fun invoke(): Any? {
        val target = target
        when (kind) {
            // The callback always receives the fixed number 10, and whatever it returns is
            // dropped.
            0 -> {
                val integer = 10
                (target as Function1<Int?, Unit?>).invoke(integer)
                return Unit
            }
            1 -> {
                // The form fragment is looked up in the activity's support fragment manager; if
                // none is found, the step back is skipped and Unit is still returned.
                val fragmentManager = (target as PaymentInfoFragment?)!!.requireActivity().supportFragmentManager
                val formFragment = FragmentTransactions.findFragment<CrossborderFormFragment>(fragmentManager, CrossborderFormFragment::class.java)
                if (formFragment != null) {
                    formFragment.goToPreviousPage()
                }
                return Unit
            }
            2 -> {
                val fragment: AccountSettingsFragment2 = target as AccountSettingsFragment2
                // The event is tracked before the screen opens, so it is recorded even if opening
                // throws.
                Analytics.trackEvent("account-settings")
                fragment.openFragment(FragmentDestination.ACCOUNT_SETTINGS_FRAGMENT)
                return Unit
            }
            3 -> {
                (target as TinkLandingPageFragmentV2?)!!.viewModel.refreshStatus()
                return Unit
            }
            4 -> {
                // Tracked before the view model is read, so the event is recorded even when a null
                // target then makes `!!` throw.
                Analytics.trackEvent("loan-redeem")
                val viewModel: LoanManagementViewModel? = target as LoanManagementViewModel?

                while (true) {
                    // Read-then-compareAndSet loop: if another writer changes the flow between the
                    // read and the set, compareAndSet fails and the loop reads again, until the
                    // set lands on the value just read.
                    val stateFlow = viewModel!!._events
                    val current = stateFlow.value
                    if (stateFlow.compareAndSet(current, LoanManagementViewModel.ViewState.OpenWebPage("https://www.bank.example/privat/kundeservice/slik-gjor-du/innfri-lan.html"))) {
                        break
                    }
                }
                return Unit
            }
            5 -> {
                // The view is fetched and cast separately for each call, and the from-account
                // error is set before the form scrolls.
                val presenter: PaymentFormPresenter = target as PaymentFormPresenter
                (presenter.getView() as PaymentFormView).setFromAccountError(presenter.stringProvider.getString(R.string.Payments_SelectFromAccount))
                (presenter.getView() as PaymentFormView).scrollToTop()
                return Unit
            }
            6 -> {
                // Flips the stored flag, so false becomes true and true becomes false; the write
                // to a MutableState lets its readers recompose.
                val state = target as MutableState<Boolean>
                val current = state.value as Boolean
                state.value = !current
                return Unit
            }
            7 -> {
                // Returns the container's getWidth() result as the value of this kind; `!!` throws
                // when the container is null.
                return (target as OwnTransferFragment).cardInfoContainer!!.getWidth()
            }
            8 -> {
                // The interaction is tracked before the presenter's view opens the link taken from
                // the string resource.
                Analytics.trackInteraction("Card-transfer-cost-link", InteractionEvent.ComponentType.BUTTON, null)
                val presenter: OwnTransferPresenter = (target as OwnTransferFragment).presenter as OwnTransferPresenter
                presenter.getView().openLink(R.string.CreditCardPricesFI_link)
                return Unit
            }
            9 -> {
                // The screen's confirm action (its confirm button does the same).
                (target as UsageAreaFragment?)!!.viewModel.updateUsageArea()
                return Unit
            }
            10 -> {
                (target as DirectDebitFragment).openDirectDebitManagement(false)
                return Unit
            }
            12 -> {
                // The built request chain is handed back to the caller as the result instead of
                // being acted on here.
                val repository: TinkRepository2? = target as TinkRepository2?
                // The providers list (ResultListExtractor takes ProviderList.providers), delivered on the main thread.
                val request = repository!!.tinkApi.listProviders(repository.tinkKey).h(ResultListExtractor.instance<Any?, Any?>()).s(E8.b_2.a())
                return request
            }
            // Pops the top back-stack entry; FragmentManager does this asynchronously, and the
            // target must be a non-null FragmentManager.
            13 -> {
                (target as FragmentManager?)!!.popBackStack()
                return Unit
            }
            14 -> {
                val arguments: Bundle? = (target as HomeComposeFragment?)!!.arguments
                // A missing argument bundle and a missing list under this key both end in an
                // IllegalArgumentException with no message, so the caller gets either a non-null
                // list or an exception.
                val productData = if (arguments != null) arguments.getStringArrayList("secondary product data") else null as ArrayList<String>?
                if (productData == null) {
                    throw IllegalArgumentException()
                }
                return productData
            }
            15 -> {
                (target as BiometricSetupFragment?)!!.onEnableClicked()
                return Unit
            }
            16 -> {
                (target as ActionableLordaRiaFragment).requireContext()
                // `requireContext()` runs first, and then a new layout manager is returned each time.
                return LinearLayoutManager((target as ActionableLordaRiaFragment).requireContext(), 1, false)
            }
            else -> {
                // Reached by kind 11 and by any kind not listed, negatives included; the
                // callback's own result is dropped and Unit is returned.
                val callback = target as Function0<*>
                callback.invoke()
                return Unit
            }
        }
    }
}
