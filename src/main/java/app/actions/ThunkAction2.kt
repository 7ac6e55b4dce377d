package app.actions

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import java.math.BigDecimal
import java.util.Currency
import accounts.view.AccountRecentsFragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.payment4.VirtualBarcodeInputFragment
import budgetcreate.BudgetCreatePresenter
import budgetcreate.BudgetCreatedHandler
import app.budget.model.BudgetCreateRequest
import app.budget.model.PeriodicityType as BudgetKind
import app.budget.model.BudgetSpecification
import app.budget.model.PeriodUnit
import app.cards3.CardBlockFragment
import app.cards2.CardBlockPresenter
import cardblocking.UnblockCardJob
import cardpin.AuthenticatePinJob
import app.cards4.CardPinViewModel
import cards.SelectCardListFragment
import app.consent8.ConsentPresenter2
import consents.Consent
import consentview.ConsentBankAgreementFragment
import contacts.ContactListPresenter
import app.crossborder.model.PaymentCodeType
import currencies.CurrencyCodes
import app.welleza.groundsofdispute.AmountAndCurrency.AmountAndCurrencyParser
import failures.FailureHandler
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
import reactive.ObserveOnTask
import results.ResultHandler
import retries.ErrorHandler
import schedulers.WorkSchedulers
import app.settings.SettingsFragment
import transfer.TransferFragment
import transferflow.TransferPresenter

/**
 * Most kinds return Unit. Kinds 1, 9 and 14 return a value, and kind 7 returns whatever the target
 * lambda returns.
 */
class ThunkAction2(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            Analytics.trackInteraction("select-country", InteractionEvent.ComponentType.BUTTON, null)
            val fragment = target as BankDetailsFragment
            val activity = fragment.requireActivity()
            val intent = Intent(activity, CrossborderListActivity::class.java)
            // The result comes back through countryLauncher, where a COUNTRY selection returns
            // code 2001 under EXTRA_COUNTRY.
            intent.putExtra("EXTRA_LIST_TYPE", PaymentCodeType.COUNTRY)
            intent.putExtra("EXTRA_IS_BANK_COUNTRY", true)
            fragment.countryLauncher.launch(intent)
            Unit
        }
        1 -> LinearLayoutManager((target as TinkLoanDetailsFragment).requireContext())
        2 -> {
            ((target as TransferFragment).presenter as TransferPresenter).onContinue()
            Unit
        }
        3 -> {
            (target as SelectCardListFragment).openTransactionList(true)
            Unit
        }
        4 -> {
            ((target as BudgetInputFragment).presenter as BudgetCreatePresenter).run {
                view.showLoading()
                val labelLength = label.length
                val disposables = disposables
                val budgetService = budgetService
                val variant = variant
                // An empty label makes a one-off budget through create. A non-empty label makes a
                // recurring one through createRecurring. Either way no request is sent when
                // targetAmount or budgetName is null.
                if (labelLength == 0) {
                    val targetValue = targetAmount
                    if (targetValue != null) {
                        val name = budgetName
                        if (name != null) {
                            // The currency comes from the variant, not from user input.
                            val currency = Currency.getInstance(CurrencyCodes.forVariant(variant))
                            val budgetPeriodicity = periodicity()
                            val periodUnit = PeriodUnit.MONTH
                            val request = budgetService.create(
                                BudgetCreateRequest(targetValue, currency, budgetPeriodicity, name)
                            ).subscribeOn(WorkSchedulers.io)
                            val mainScheduler = MainThreadSchedulers.main()
                            disposables.add(
                                ObserveOnTask(request, mainScheduler)
                                    .subscribe(BudgetCreatedHandler(0, this), FailureHandler(2, this))
                            )
                        }
                    }
                } else {
                    val targetValue = targetAmount
                    if (targetValue != null) {
                        val name = budgetName
                        if (name != null) {
                            val currency = Currency.getInstance(CurrencyCodes.forVariant(variant))
                            val budgetPeriodicity = periodicity()
                            val budgetLabel = label
                            val periodicityType = BudgetKind.RECURRING
                            val periodUnit = PeriodUnit.MONTH
                            val request = budgetService.createRecurring(
                                BudgetSpecification(targetValue, currency, budgetPeriodicity, budgetLabel, name)
                            ).subscribeOn(WorkSchedulers.io)
                            val mainScheduler = MainThreadSchedulers.main()
                            disposables.add(
                                ObserveOnTask(request, mainScheduler)
                                    .subscribe(ResultHandler(2, this), ErrorHandler(4, this))
                            )
                        }
                    }
                }
            }
            Unit
        }
        5 -> {
            (target as GroundsOfDisputeFormFragment).formViewModel.run {
                // uiItems must already hold a value, or this throws.
                val items = uiItems.value!!
                val invalidItems =
                    items.filter { it.required && !it.hasValidValue() }
                invalidItems.forEach { item ->
                    val message = when (item.type.ordinal) {
                        0 -> R.string.G_SelectDate
                        2 -> {
                            val amount = AmountAndCurrencyParser.parse(item.value).amount
                            when {
                                // For an amount item, a positive parsed amount means the currency
                                // is what is missing. A zero, negative or unparsable amount asks
                                // for the amount instead.
                                amount != null && amount > BigDecimal.ZERO -> R.string.error_TransferCurrency_empty
                                else -> R.string.Payments_EnterAmount
                            }
                        }
                        3 -> R.string.error_too_short_input
                        4 -> R.string.MyMessages_Attachment_Add
                        5 -> R.string.Cards_Household_Dispute_Summary_Field_Need_To_Select_How_PIN_was_kept
                        else -> R.string.G_Mandatory
                    }

                    item.error = stringProvider.getString(message)
                }

                // This is the first item with error text, or -1 when none has one. It is published
                // in both cases.
                val firstInvalidIndex = items
                    .indexOfFirst {
                        !it.error
                            .isNullOrEmpty()
                    }
                firstErrorIndex.publish(firstInvalidIndex)
                onUiItemsChanged(items)
                // Navigation happens only when no item reports an error after the messages above
                // are set.
                if (items.none { it.hasError() }) {
                    val reasonId = formState.reasonId.value!! as String
                    // Only items that have a value are saved for the next step, under the key
                    // grounds_of_dispute_items.
                    val itemsWithValue = formState.items.value!!.filter { it.hasValue() }
                    val savedState = navigationArgs.savedStateHandle
                    savedState.c(reasonId, "reason_id")
                    savedState.c(itemsWithValue, "grounds_of_dispute_items")
                    formState.navigateTo(2)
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
                    // Only country 2 gets a web page. Country 3 gets a product store code, and any
                    // other country throws inside the loop, so events keeps its old value.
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

                    // If events changed since it was read, the new event is rebuilt and the swap
                    // retried.
                    if (currentEvents.compareAndSet(currentState, newState)) break
                }
            }
            Unit
        }
        7 -> (target as () -> Unit).invoke()
        8 -> {
            Analytics.trackEvent("Launch push notification settings", properties = PushSettingsTracking.properties())
            val fragment = target as SettingsFragment
            val context = fragment.requireContext()
            fragment.startActivity(Intent(context, NotificationActivity::class.java))
            val adapter = fragment.adapter
            val pendingItem = adapter.pendingItem
            // The pending item is applied as enabled once the notification settings open. It is
            // then cleared so it is applied only once.
            if (pendingItem != null) {
                adapter.updateItem(pendingItem, true)
                adapter.pendingItem = null
            }
            Unit
        }
        10 -> {
            ((target as CardBlockFragment).presenter as CardBlockPresenter).run {
                // Only country 1 runs the unblock job, with the button disabled before it starts.
                // Other countries just show an empty card.
                if (variant.country == 1) {
                    view.setButtonEnabled(false)
                    JobLauncher.launch(scope, block = UnblockCardJob(this, null)) // Call card unblock call
                } else {
                    view.showCard(null)
                }
            }
            Unit
        }
        11 -> {
            (target as CardPinViewModel).run {
                Analytics.trackInteraction("authenticate-pin", InteractionEvent.ComponentType.BUTTON)
                JobLauncher.launch(this.viewModelScope, block = AuthenticatePinJob(this, null))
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
            // A new list is built on every call. The fixed entries always come first, then
            // flag-gated entries are appended in this order.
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
                // Focus is cleared first, so an input field in the list does not keep focus under
                // the add-beneficiary screen.
                requireActivity().currentFocus?.clearFocus()
                (presenter as ContactListPresenter).view.openAddBeneficiary()
            }
            Unit
        }
        16 -> {
            (target as HomeScreenFragment).run {
                // Removing the offer views and nulling the presenter's promotion fields together
                // keeps a later load from showing stale content.
                offerContainer?.removeAllViews()
                (presenter as HomePresenter).run {
                    promotionContent = null
                    disposable = null
                }
            }
            Unit
        }
        else -> {
            ((target as ConsentBankAgreementFragment).presenter as ConsentPresenter2).run {
                // Declining records the consent as REVOKED instead of just leaving the screen.
                acceptConsentRequest(Consent.ConsentStatus.REVOKED)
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
