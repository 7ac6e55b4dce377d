/*
 * Runs one fixed action per id against a target whose type depends on that id, which lets a caller
 * hold any of these actions as a plain no-argument function. invoke casts target to the expected
 * type and then tracks analytics, opens a web page, updates a view model or fragment, or builds an
 * object. Branches 6, 9, 10 and 15 return their last expression's value, branch 13 returns the
 * result of dismiss(), and every other branch returns Unit. The instance keeps only id and target,
 * so each call repeats the whole branch, including any analytics event.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import app.adapters.registerClassPair
import app.analytics.PaymentTracker
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.welleza.summary.SummaryFragment
import app.welleza.ui.ContactInfoViewModel
import app.cards3.CardSettingsFragment
import app.contact.ContactInformation
import app.dispatch4.PaymentDetailsPresenter
import app.host.ScreenHost
import app.host.ScreenHostObserver
import app.offers.BannerViews
import app.offers.UrlOpener
import app.payment.form.PaymentFormPresenter
import app.payment.form.PaymentFormPresenter2
import app.payment.tabs.createPaymentTabs
import app.prefs.QuickActionsViewModel
import app.quickactions3.saveQuickActions
import app.quickactions4.QuickActionsBottomSheet
import app.quickactions4.QuickActionsContextualEditFragment
import app.remote.RemoteSettingsApi
import app.tasks2.ProvisioningContext
import app.transactions3.CallbackHandler
import app.transactions4.AccountTotalsItem
import app.transactions4.Transaction2
import androidx.navigation.fragment.NavHostFragment
import app.wearables3.WearablesFragment
import adapter.ItemAdapter
import fintech.bridge.BridgeConfig
import loan.details.DoubleTextItemBinder
import loan.details.DoubleTextItemBinder2
import loan.details.LoanTransactionsFragment
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountInterestDetailsFragment
import nb.features.welleza.R as WelleZaR
import nb.features.welleza.ui.contactinformation.ContactInformationSummaryFragment
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsStepFragment
import nb.features.cards.googlepay.view.GooglePayBaseActivity
import nb.features.einvoicemanagement.view.EinvoiceSettingsFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import nb.features.whatsnew.view.WhatsNewFragment

// Runs one of several actions on [target], chosen by [id].
class SwitchAction(
    val id: Int,
    val target: Any?,
) : Function0<Any?> {
    /**
     * A target of the wrong type makes the cast throw ClassCastException, and a null target fails
     * the non-null cast in every branch except 15, whose cast is to Bundle?.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                (target as CrossborderPaymentInfoFragment).presenter.onTransferChargesClick()
                Unit
            }
            1 -> {
                (target as (Int) -> Unit).invoke(19)
                Unit
            }
            2 -> {
                // The event is tracked before the URL is chosen, so it is recorded even when the
                // URL is empty or no activity opens it.
                Analytics.trackInteraction("Welcome-Register", InteractionEvent.ComponentType.BUTTON, "Welcome-Register")
                val whatsNewFragment = target as WhatsNewFragment
                val intent = Intent("android.intent.action.VIEW")
                val appVariant = whatsNewFragment.appVariant
                // The URL depends on segment, then country, and for segment 1 with country 1 also
                // on language: languages 2 and 4 get their own paths and any other language gets
                // the /en/ page. A segment other than 0 or 1, or a country other than 0 to 3,
                // yields an empty string, and the intent is still started.
                intent.data = Uri.parse(
                    when (appVariant.segment) {
                        0 -> {
                            when (appVariant.country()) {
                                0 -> "https://dk.bank.example/privat/bliv-kunde/bliv-kunde.html"
                                1 -> "https://fi.bank.example/henkiloasiakkaat/tule-asiakkaaksi/"
                                2 -> "https://no.bank.example/privat/bli-kunde/Bli-privatkunde/"
                                3 -> "https://se.bank.example/privat/bli-kund-privat.html"
                                else -> ""
                            }
                        }
                        1 -> {
                            when (appVariant.country()) {
                                0 -> "https://dk.bank.example/erhverv/bliv-erhvervskunde/en-bank-der-passer-din-virksomhed.html"
                                1 -> {
                                    when (appVariant.language) {
                                        2 -> "https://fi.bank.example/yritysasiakkaat/tule-asiakkaaksi/"
                                        4 -> "https://fi.bank.example/sv/foretag/bli-kund/"
                                        else -> "https://fi.bank.example/en/business/become-customer/"
                                    }
                                }
                                2 -> "https://no.bank.example/bedrift/bli-kunde/bli-bedriftskunde.html"
                                3 -> "https://se.bank.example/foretag/bli-bankkund/"
                                else -> ""
                            }
                        }
                        else -> ""
                    }
                )
                // A missing handler or a refused launch is caught and ignored, so the tap then
                // does nothing visible and invoke still returns Unit.
                try {
                    whatsNewFragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: SecurityException) {
                }
                Unit
            }
            3 -> {
                (target as SummaryFragment).onBackToSelection()
                Unit
            }
            4 -> {
                // The current contact information is copied into the shared view model's saved
                // state and the page state is set to UPDATE_DISPUTE before the submission is
                // launched, so both are in place when submitDispute runs.
                val contactInfoViewModel = (target as ContactInformationSummaryFragment).viewModel
                val contactInformation = contactInfoViewModel.contactInformation.value
                contactInfoViewModel.sharedViewModel.savedState["contact_info"] = contactInformation
                contactInfoViewModel.savedState["key_page_state"] = ContactInfoViewModel.PageState.UPDATE_DISPUTE
                // The submission runs in viewModelScope, so invoke returns before it finishes and
                // the work is cancelled if that scope ends first.
                contactInfoViewModel.viewModelScope.launch {
                    contactInfoViewModel.submitDispute()
                }
                Unit
            }
            5 -> {
                // The tap is tracked, and then the fixed interest page opens in a custom tab built
                // from the fragment's context; requireContext throws if the fragment is not
                // attached.
                Analytics.trackInteraction("negative-interest-info", InteractionEvent.ComponentType.BUTTON, null)
                val fragment = target as AccountInterestDetailsFragment
                val context = fragment.requireContext()
                fragment.startActivity(CustomTabActivity.newIntent(context, Uri.parse("https://dk.bank.example/privat/renter.html")))
                Unit
            }
            // This branch only looks up the NavController of the child host fragment and returns
            // it; when no fragment has that id the result is null and nothing navigates.
            6 -> (target as DisputedTransactionsStepFragment).childFragmentManager
                .findFragmentById(WelleZaR.id.disputed_transactions_host)?.let { fragment ->
                    NavHostFragment.findNavController(fragment)
                }
            7 -> {
                // The delete is tracked only when the payment has a type, but the payment is
                // reloaded in both cases.
                val paymentDetailsFragment = target as PaymentDetailsFragment
                (paymentDetailsFragment.presenter as PaymentDetailsPresenter).payment.type?.let { paymentType ->
                    PaymentTracker.trackDelete(paymentType, true)
                }
                (paymentDetailsFragment.presenter as PaymentDetailsPresenter).reloadPayment(true)
                Unit
            }
            8 -> {
                // Removes the banner from the fragment's activity, marks the view model stopped
                // and replaces both investment lists with empty lists.
                val nonSaverLandingPageFragment = target as NonSaverLandingPageFragment
                BannerViews.removeBanner(nonSaverLandingPageFragment.activity)
                val savingsViewModel = nonSaverLandingPageFragment.viewModel
                savingsViewModel.isStopped = true
                savingsViewModel.legacyInvestments.value = emptyList()
                savingsViewModel.investments.value = emptyList()
                Unit
            }
            9 -> {
                val loanTransactionsFragment = target as LoanTransactionsFragment
                // A new adapter is built on each call: the registry gets the two item-and-binder
                // class pairs, and only AccountTotalsItem rows receive a click listener, a
                // CallbackHandler with id 3 holding this fragment.
                val registry = registerClassPair(AccountTotalsItem::class.java, DoubleTextItemBinder2::class.java, Transaction2::class.java, DoubleTextItemBinder::class.java)
                registry.setClickListener(AccountTotalsItem::class.java, CallbackHandler(3, loanTransactionsFragment))
                ItemAdapter(registry)
            }
            // RemoteSettingsApi is fetched from the activity's Koin scope on every call, and a new
            // ProvisioningContext is returned with the activity and its eventBus.
            10 -> (target as GooglePayBaseActivity).run {
                ProvisioningContext(
                    getKoinScope().get<RemoteSettingsApi>(RemoteSettingsApi::class, null, null),
                    this,
                    eventBus
                )
            }
            // Sets the invalid-reference error at once, unlike branch 12, which first checks
            // validationStarted.
            11 -> {
                (target as PaymentFormPresenter).showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
                Unit
            }
            12 -> {
                val paymentFormPresenter2 = target as PaymentFormPresenter2
                // Before validationStarted is set this branch does nothing, so the
                // empty-account-number error appears only once validation has begun.
                if (paymentFormPresenter2.validationStarted) {
                    paymentFormPresenter2.setError(R.string.error_Empty_Account_Number)
                }
                Unit
            }
            13 -> {
                val quickActionsContextualEditFragment = target as QuickActionsContextualEditFragment
                val quickActionsViewModel = quickActionsContextualEditFragment.viewModel
                val quickActionsState = quickActionsViewModel.quickActionsState
                // Joins the actions' analytics names in their current order. Names "a" and "b" give "qa-a|b", and an
                // empty list gives "qa-".
                val linkOrder = "qa-${quickActionsState.value.joinToString(separator = "|") { it.type.analyticsAction }}"
                val customData = CustomData()
                // The event with the order string is sent on every save, whether or not the order
                // changed.
                customData.putKeyString(AnalyticsKey.WA_EVENT_LINK_ORDER, linkOrder)
                Analytics.trackEvent("Save-QuickAction-Edit", customData = customData)
                // Persists only when the current list is not equal to initialQuickActions, so an
                // unchanged order writes nothing.
                if (quickActionsViewModel.initialQuickActions != quickActionsState.value) {
                    quickActionsViewModel.repository.saveQuickActions(quickActionsState.value)
                }
                // The bottom sheet is shown only while the fragment has an activity; the edit
                // fragment is dismissed afterwards in every case.
                quickActionsContextualEditFragment.activity?.let { activity ->
                    QuickActionsBottomSheet().show(activity.supportFragmentManager, "QuickActionsBottomSheetFragment")
                }
                quickActionsContextualEditFragment.dismiss()
            }
            // A null bundle or an absent key reads as false for both flags, since getBoolean
            // defaults to false and the null-safe call yields null, which is not equal to true.
            15 -> (target as Bundle?).let { bundle ->
                createPaymentTabs(bundle?.getBoolean("is_crossborder_payment") == true, bundle?.getBoolean("EXTRA_SHOW_INVOICE_TAB_FIRST") == true)
            }
            16 -> {
                val cardSettingsFragment = target as CardSettingsFragment
                Analytics.trackInteraction("Wearables-ManageDevices-Entry", InteractionEvent.ComponentType.BUTTON, null)
                // When no card is selected or it has no id, only the tracking happens; otherwise a
                // WearablesFragment with that id under card_id replaces the current one through
                // the parent fragment manager.
                cardSettingsFragment.getViewModel().getSelectedCard()?.id?.let { cardId ->
                    val fragmentManager = cardSettingsFragment.parentFragmentManager
                    val wearablesFragment = WearablesFragment()
                    wearablesFragment.arguments = bundleOf("card_id" to cardId)
                    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, wearablesFragment)
                }
                Unit
            }
            17 -> {
                Analytics.trackInteraction("Einvoice-Settings-LearnMore-Button", InteractionEvent.ComponentType.BUTTON)
                // The tap is tracked, and then the fixed e-invoice page opens through UrlOpener
                // with the fragment's context.
                val context = (target as EinvoiceSettingsFragment).requireContext()
                UrlOpener.openUrl(context, "https://se.bank.example/privat/produkter/konton-betalningar/e-faktura.html", null)
                Unit
            }
            19 -> {
                val screenHost = target as ScreenHost
                // Registers an observer wrapping this host on the host's own registry; each call
                // adds another registration.
                screenHost.registry().register(ScreenHostObserver(screenHost))
                Unit
            }
            else -> {
                (target as BridgeConfig).bridgeManager.fetcher = null
                // The else branch serves ids 14, 18 and any other id not matched above; it clears
                // the bridge manager's fetcher before returning Unit.
                Unit
            }
        }
    }
}
