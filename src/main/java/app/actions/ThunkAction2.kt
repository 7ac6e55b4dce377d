/*
 * Bundles many no-argument screen actions behind one function type. kind selects the action, and
 * target is cast to the fragment, presenter or view model that action drives. Most branches track
 * analytics, navigate, validate a form or start a request, then return Unit. Kind 1 returns a
 * LinearLayoutManager and kind 14 returns a list of names. Any kind without its own branch,
 * including 9, falls to the else branch, which expects a MarketingTermsFragment.
 */
package app.actions

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import java.math.BigDecimal
import java.util.Currency
import accounts.view.AccountRecentsFragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.payment4.VirtualBarcodeInputFragment
import app.budget.select.BudgetEditPresenter
import app.budget.select.ResultHandler as BudgetResultHandler
import app.budget.select.ActionHandler as BudgetActionHandler
import app.products.CurrencyUtils
import app.budget.model.BudgetCreateRequest
import app.budget.model.BudgetSpecification
import app.cards3.CardBlockFragment
import app.cards2.CardBlockPresenter
import app.card2.Card
import app.cards4.SessionKeySetup
import app.cards4.CardPinViewModel
import app.cards.ui2.CardTransactionsFragment
import app.consent8.ConsentPresenter2
import consent3.Acceptance
import app.bank.disconnect.MarketingTermsFragment
import app.beneficiary.BeneficiaryListView
import beneficiary.BeneficiarySearchPresenter
import app.crossborder.model.PaymentCodeType
import app.welleza.groundsofdispute.AmountAndCurrency.AmountAndCurrencyParser
import app.common.features.FeatureFlags
import accounts.widget.HomePresenter
import app.coroutine.CoroutineLauncher as JobLauncher
import androidx.lifecycle.viewModelScope
import app.actions4.LoanManagementViewModel
import mainthread.MainThreadSchedulers
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.beneficiaries.view.ContactListFragment
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.notification.view.NotificationActivity
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.pfm.budget.create.view.BudgetInputFragment
import nb.features.tink_common.loans.view.TinkLoanDetailsFragment
import pushtracking.PushSettingsTracking
import app.scheduler.WorkSchedulers
import app.settings.SettingsFragment
import app.payment.ui.OwnTransferFragment
import app.payment.form.OwnTransferPresenter

class ThunkAction2(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // Opens the country list for bank details. The intent sends the list type and the
        // bank-country flag. It is launched through countryLauncher, so the pick comes back to the
        // fragment. In ActionHandler, kind 0 finishes CrossborderListActivity with code 2001 and
        // EXTRA_COUNTRY when the type is COUNTRY.
        0 -> {
            Analytics.trackInteraction("select-country", InteractionEvent.ComponentType.BUTTON, null)
            val fragment = target as BankDetailsFragment
            val activity = fragment.requireActivity()
            val intent = Intent(activity, CrossborderListActivity::class.java)
            intent.putExtra("EXTRA_LIST_TYPE", PaymentCodeType.COUNTRY)
            intent.putExtra("EXTRA_IS_BANK_COUNTRY", true)
            fragment.countryLauncher.launch(intent)
            Unit
        }
        // requireContext throws if the fragment is not attached when this runs.
        1 -> LinearLayoutManager((target as TinkLoanDetailsFragment).requireContext())
        2 -> {
            ((target as OwnTransferFragment).presenter as OwnTransferPresenter).proceed()
            Unit
        }
        3 -> {
            (target as CardTransactionsFragment).openTransactionList(true)
            Unit
        }
        4 -> {
            ((target as BudgetInputFragment).presenter as BudgetEditPresenter).run {
                // Loading is shown before the null checks, so a missing amount or name leaves the
                // loading state on and sends no request.
                view().showLoading()
                val labelLength = budgetId.length
                val disposables = subscriptions
                val budgetService = pfmService
                val variant = variant
                // An empty budget id makes a new budget through createBudget. A non-empty id
                // updates that budget through updateBudget. Either way no request is sent when
                // amount or budgetName is null.
                if (labelLength == 0) {
                    val targetValue = amount
                    if (targetValue != null) {
                        val name = budgetName
                        if (name != null) {
                            // The currency code comes from the variant, not from user input.
                            val currency = Currency.getInstance(CurrencyUtils.currencyFor(variant))
                            val budgetCategories = buildCategoryList()
                            // The request runs on the io scheduler and delivers on the main
                            // thread. Adding it to subscriptions lets disposing them end it.
                            // Success goes to BudgetResultHandler, and errors go to
                            // BudgetActionHandler.
                            val request = budgetService.createBudget(
                                BudgetCreateRequest(targetValue, currency, budgetCategories, name)
                            ).subscribeOn(WorkSchedulers.io)
                            val mainScheduler = MainThreadSchedulers.main()
                            disposables.add(
                                request.observeOn(mainScheduler)
                                    .subscribe(BudgetResultHandler(this), BudgetActionHandler(this))
                            )
                        }
                    }
                } else {
                    val targetValue = amount
                    if (targetValue != null) {
                        val name = budgetName
                        if (name != null) {
                            val currency = Currency.getInstance(CurrencyUtils.currencyFor(variant))
                            val budgetCategories = buildCategoryList()
                            val budgetLabel = budgetId
                            // Unlike the create request, the update request also carries budgetId,
                            // so it targets the existing budget.
                            val request = budgetService.updateBudget(
                                BudgetSpecification(targetValue, currency, budgetCategories, budgetLabel, name)
                            ).subscribeOn(WorkSchedulers.io)
                            val mainScheduler = MainThreadSchedulers.main()
                            disposables.add(
                                request.observeOn(mainScheduler)
                                    .subscribe({ saved ->
                                        budget = saved
                                        view().showLoading()
                                        sendAnalytics("Insights-Budget-Edit-Save")
                                    }, BudgetActionHandler(this))
                            )
                        }
                    }
                }
            }
            Unit
        }
        5 -> {
            (target as GroundsOfDisputeFormFragment).formViewModel.run {
                // uiItems must hold a list, or !! throws.
                val items = uiItems.value!!
                val invalidItems =
                    items.filter { it.required && !it.hasValidValue() }
                invalidItems.forEach { item ->
                    val message = when (item.type.ordinal) {
                        0 -> R.string.G_SelectDate
                        2 -> {
                            val amount = AmountAndCurrencyParser.parse(item.value).amount
                            when {
                                amount != null && amount > BigDecimal.ZERO -> R.string.error_TransferCurrency_empty
                                else -> R.string.Payments_EnterAmount
                            }
                        }
                        3 -> R.string.error_too_short_input
                        4 -> R.string.MyMessages_Attachment_Add
                        5 -> R.string.Cards_Household_Dispute_Summary_Field_Need_To_Select_How_PIN_was_kept
                        else -> R.string.G_Mandatory
                    }

                    // Only invalid items get a new error here. Errors already set on other items
                    // are left as they were.
                    item.error = stringProvider.getString(message)
                }

                // Gives -1 when no item has a non-empty error, and that -1 is published as it is.
                val firstInvalidIndex = items
                    .indexOfFirst {
                        !it.error
                            .isNullOrEmpty()
                    }
                firstErrorIndex.publish(firstInvalidIndex)
                // The items are saved even when errors remain, so the marked errors are kept.
                saveItems(items)
                // The form moves on only when no item reports an error. reasonIdState must then
                // hold a non-null String, or this block throws.
                if (items.none { it.hasError() }) {
                    val reasonId = stepViewModel.reasonIdState.value!! as String
                    val itemsWithValue = uiItems.value!!.filter { it.hasValue() }
                    val savedState = stepViewModel.welleZaViewModel.savedState
                    // Stores the reason and the filled-in items in the shared saved state before
                    // moving to the contact information step, which reads them.
                    savedState["reason_id"] = reasonId
                    savedState["grounds_of_dispute_items"] = itemsWithValue
                    stepViewModel.welleZaViewModel.goToStep(app.welleza.ui.WelleZaViewModel.DisputeGrounds.CONTACT_INFORMATION)
                }
            }
            Unit
        }
        6 -> {
            (target as LoanManagementViewModel).run {
                Analytics.trackEvent("increase-housing-loan")
                // Retry until the event is replaced without a concurrent change
                while (true) {
                    val currentEvents = _events
                    val currentState = currentEvents.value
                    // Country 2 gets a web page and every other country gets the product store.
                    // For example, country 3 yields OpenProductStore with HHSE1021. Any country
                    // other than 2 or 3 throws IllegalArgumentException out of the loop and out of
                    // invoke.
                    val url = if (variant.country == 2) {
                        "https://www.bank.example/privat/vare-produkter/lan-og-kreditt/boliglan/jeg-onsker-a-oke-boliglanet-mitt.html"
                    } else {
                        null
                    }

                    val newState = if (url != null) {
                        LoanManagementViewModel.ViewState.OpenWebPage(url)
                    } else {
                        val country = variant.country
                        val productCode = when (country) {
                            2 -> "HHNO1002"
                            3 -> "HHSE1021"
                            else -> throw IllegalArgumentException("Unsupported country: $country")
                        }
                        LoanManagementViewModel.ViewState.OpenProductStore(productCode)
                    }

                    if (currentEvents.compareAndSet(currentState, newState)) break
                }
            }
            Unit
        }
        // Runs the given lambda. target must be a () -> Unit.
        7 -> (target as () -> Unit).invoke()
        8 -> {
            // Tracks the settings launch, then opens NotificationActivity from the fragment's
            // context.
            Analytics.trackEvent("Launch push notification settings", PushSettingsTracking.properties())
            val fragment = target as SettingsFragment
            val context = fragment.requireContext()
            fragment.startActivity(Intent(context, NotificationActivity::class.java))
            val adapter = fragment.adapter
            val pendingItem = adapter?.pendingItem
            // A pending item is marked updated with true and then cleared, so it is applied only
            // once. Nothing happens if the adapter or the pending item is null.
            if (adapter != null && pendingItem != null) {
                adapter.updateItem(pendingItem, true)
                adapter.pendingItem = null
            }
            Unit
        }
        10 -> {
            ((target as CardBlockFragment).presenter as CardBlockPresenter).run {
                // Only country 1 may unblock here. The view is disabled first so a second tap
                // cannot send the request again. If toStatusRequest returns null, no request is
                // sent.
                if (variant.country == 1) {
                    view().setEnabled(false)
                    // Call card unblock call: the card goes back to ACTIVE through the same
                    // status patch that blocking uses.
                    CardBlockPresenter.toStatusRequest(Card.CardStatus.ACTIVE)?.let { blockCard(it, false) }
                } else {
                    // Every other country just clears the shown card.
                    view().showCard(null)
                }
            }
            Unit
        }
        11 -> {
            (target as CardPinViewModel).run {
                Analytics.trackInteraction("authenticate-pin", InteractionEvent.ComponentType.BUTTON)
                // Tracks the tap, then runs SessionKeySetup for this view model inside a coroutine
                // started in viewModelScope.
                JobLauncher.launch(this.viewModelScope) { SessionKeySetup(this@run).start(this) }
            }
            Unit
        }
        12 -> {
            (target as VirtualBarcodeInputFragment).openScanner()
            Unit
        }
        13 -> {
            (target as AccountRecentsFragment).openTransactions(true)
            Unit
        }
        14 -> (target as FeatureFlags).run {
            // Returns the nine base names, then in this order adds agreements, scan-payment,
            // customer-consents and payments-and-e-invoices, each only when its flag is on. With
            // every flag off the list has 9 entries, and with all on it has 13.
            arrayListOf(
                "settings",
                "contact-us",
                "messages",
                "chat",
                "agreement-signing",
                "edit-contact-info",
                "tink-accounts",
                "savings-account",
                "book-meeting"
            ).apply {
                if (this@run.isEnabled(FeatureFlag.AGREEMENT_SELECTION_IN_PROFILE)) add("agreements")
                if (this@run.isEnabled(FeatureFlag.MICRO_WEB_APPS_PAYMENT_SCANNER)) {
                    add("scan-payment")
                }
                if (this@run.isEnabled(FeatureFlag.CUSTOMER_CONSENTS)) {
                    add("customer-consents")
                }
                if (this@run.isEnabled(FeatureFlag.OPEN_PAYMENTS_OVERVIEW_FROM_MWA)) {
                    add("payments-and-e-invoices")
                }
            }
        }
        15 -> {
            Analytics.trackEvent("Add-Beneficiary")
            (target as ContactListFragment).run {
                // Clears focus from whatever view holds it before the add-recipient screen opens.
                // The step is skipped when no view has focus.
                requireActivity().currentFocus?.clearFocus()
                ((presenter as BeneficiarySearchPresenter).attachedView() as BeneficiaryListView).openAddRecipient()
            }
            Unit
        }
        16 -> {
            (target as HomeScreenFragment).run {
                // With a null container no views are removed, but both banner fields on the
                // presenter are still cleared.
                offerContainer?.removeAllViews()
                (presenter as HomePresenter).run {
                    offerBanner = null
                    rearrangedOfferBanner = null
                }
            }
            Unit
        }
        else -> {
            ((target as MarketingTermsFragment).presenter as ConsentPresenter2).run {
                // The consent is marked revoked before the tap is tracked.
                onConsentStatusChanged(Acceptance.ConsentStatus.REVOKED)
                Analytics.trackInteraction(
                    "Tink-No-thanks-Marketing-Terms-and-conditions",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
            }
            Unit
        }
    }
}
