package app.dispatch

import android.os.Bundle
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import app.agreement.SigningOrder
import app.auth.AuthenticationController
import app.authentication.QueryParams
import app.navigation4.NavigationAvailability
import app.budget.detail.BudgetPeriodPresenter
import app.budget.model.BudgetResponse
import app.common.bus.RxBus
import app.cards2.GooglePayPresenter
import app.contact2.ContactUpdatePresenter
import app.actions3.DirectDebitSetupPresenter
import app.data.finance.EInvoiceService
import app.enrolment2.PersonalCodeEnrolmentPresenter
import app.notifications.settings.NotificationsSettingsPresenter
import app.events.RefreshEvent
import app.failure.FailureCallback
import app.googlepay.GooglePayVerificationDetails
import app.handlers.TransactionFilterPresenter
import app.identity.AutoPaymentInfo
import app.identity.Subscription
import app.dispatch7.InsightIcons
import app.logging.ErrorLogger
import app.network.HttpResponseException
import app.async2.OnboardingManager
import surface.ResultCountParser
import app.payment.util.ContactPhoneUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import app.reactive.UpstreamTransformer
import app.results.model.ResultBatch
import app.results.presenter.ResultsPresenter
import app.results.view.ResultsView
import app.rx.observer.ResultObserver
import io.reactivex.rxjava3.disposables.Disposable
import app.savings3.SavingsApiError
import app.savings.overview.SavingsOverviewPresenter
import app.sync.RefreshCoordinator
import app.sync.RefreshSource
import app.tabs.TabsPresenter
import app.deposit.Progressable
import app.deposit.TransactionType
import app.di.modules2.SearchTextUtils
import app.di.modules2.TransactionSearchRules
import app.transactions.TransactionLoader
import beneficiary.BeneficiarySearchPresenter
import customer.Customer
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingPredicate
import nb.common.networking.rest.ServiceError
import payments.beneficiary.ContactFilter
import address.Beneficiary
import pfm.data.FinancialPeriod
import pfm.data.FinancialSummary
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import savings.model.SavingsDestination
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Objects

/** Shared callback that picks its behaviour from [kind] and acts on [target]. */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : ThrowingConsumer<Any?>, ThrowingPredicate<Any?>, ThrowingFunction<Any?, Any?>,
    ResultObserver, UpstreamTransformer, io.reactivex.rxjava3.functions.Action {

    /**
     * Kind 0 has no numbered branch in accept, apply or test, so calls on an instance built here
     * reach the else branch of each method.
     */
    constructor() : this(
        0,
        DeviceQuirks.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
    )

    /**
     * Each branch casts obj and target to the types its kind expects, so a kind paired with the
     * wrong target or input throws ClassCastException. Kinds without a numbered branch, including
     * 0, take obj as a Customer.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            1 -> {
                val error = obj as Throwable
                (target as FailureCallback).onFailure()
                Objects.toString(error)
            }
            3 -> {
                obj as Throwable
                val loader = target as TransactionLoader
                loader.state.pending = false
                loader.showError.invoke()
            }
            4 -> {
                val batch = obj as ResultBatch
                // An empty batch leaves the current view as it is.
                if (!(batch.items as Collection<*>).isEmpty()) {
                    ((target as ResultsPresenter).view() as ResultsView).showResults(batch.items)
                }
            }
            5 -> {
                val budget = obj as BudgetResponse
                val presenter = target as BudgetPeriodPresenter
                presenter.selectedItem = budget
                // The first of the pair is shown as the icon resource and the second as its tint;
                // both are cast to Int.
                val iconWithTintColor = with(InsightIcons) { budget.budgetSpecification.iconAndAttrFor() }
                val iconRes = iconWithTintColor.first as Int
                presenter.view().showBudgetSaved(
                    budget.budgetSpecification.name, iconRes,
                    iconWithTintColor.second as Int
                )
                // Runs after the saved message, with selectedIndex as it was before this update.
                presenter.view()
                    .showContent(presenter.selectedIndex, budget.budgetSpecification.name)
            }
            6 -> {
                val order = obj as SigningOrder
                (target as DirectDebitSetupPresenter).view().showError(order.id)
            }
            7 -> {
                val wrappedErr = ServiceError.create(obj as Throwable)
                val errorMsg = wrappedErr.error
                val presenter = target as PersonalCodeEnrolmentPresenter
                presenter.handleEnrolmentError("error_enrolment_fail", errorMsg, obj)
            }
            10 -> {
                val verificationDetails = obj as GooglePayVerificationDetails
                val googlePayPresenter = target as GooglePayPresenter
                // The result is stored before the details are applied and shown.
                googlePayPresenter.paymentResult = verificationDetails
                googlePayPresenter.applyPaymentDetails(verificationDetails)
                googlePayPresenter.view().showVerifying()
            }
            11 -> {
                val bundle = obj as Bundle
                val onboardingInputParams = (target as OnboardingManager).result
                // Without input params the offer bundle is dropped.
                if (onboardingInputParams != null) {
                    onboardingInputParams.onboardingOffer = bundle
                }
            }
            13 -> {
                // The notification settings load failed: logged and shown by the presenter.
                val error = obj as Throwable
                (target as NotificationsSettingsPresenter).handleError(error)
            }
            15 -> {
                val error = obj as Throwable
                val presenter = target as SavingsOverviewPresenter
                ErrorLogger.log(error, presenter.screenName)
                val httpError = error as? HttpResponseException
                if (httpError != null) {
                    val response = httpError.response
                    if (response != null) {
                        val apiError = SavingsApiError.SavingsApiErrorParser.fromResponse(response)
                        val suppressDialogs = presenter.suppressDialogs
                        // Order matters: service-unavailable wins over error details, and both are
                        // skipped when suppressDialogs is set. Not-eligible is shown even with
                        // dialogs suppressed. Anything else, including non-HTTP errors or a
                        // missing response, ends in the generic error, always after the error has
                        // been logged.
                        // The savings service is out of reach for this customer while no cash
                        // account is linked.
                        if (apiError != null && apiError.isMissingCashAccount() && !suppressDialogs) {
                            presenter.view().showMissingCashAccount()
                            return
                        }
                        if (apiError != null && !apiError.details.isNullOrEmpty() && !suppressDialogs) {
                            presenter.view().showGeneralError(apiError.errorDescription)
                            return
                        }
                        // Without a confirmed (custody) agreement the customer is not eligible for
                        // the overview, and gets the landing page, as SavingsOverviewConsumer does.
                        if (apiError != null && (apiError.isUnconfirmedAgreement() || apiError.isUnconfirmedCustodyAgreement())) {
                            val view = presenter.view()
                            val destination = SavingsDestination.SAVINGS_MWA
                            view.showNativeLanding()
                            return
                        }
                        presenter.view().showGenericError()
                        return
                    }
                }
                presenter.view().showGenericError()
            }
            17 -> {
                obj as RefreshEvent
                val rxBus: RxBus = (target as RefreshSource).rxBus
                // Lazily creates the shared coordinator on first use
                var coordinator = RefreshCoordinator.instance
                if (coordinator == null) {
                    // The bus of the first caller is kept; later events reuse this coordinator
                    // whatever their own bus.
                    coordinator = RefreshCoordinator(rxBus)
                    RefreshCoordinator.instance = coordinator
                }
                coordinator.refresh()
            }
            else -> {
                val customer = obj as Customer
                val enrolmentPresenter = target as ContactUpdatePresenter
                var email = ContactPhoneUtils.primaryEmail(
                    customer.emails, enrolmentPresenter.variant
                )
                enrolmentPresenter.email = email
                enrolmentPresenter.phoneNumber =
                    ContactPhoneUtils.primaryPhoneNumber(customer.phoneNumbers)
                enrolmentPresenter.phoneCountryCode =
                    ContactPhoneUtils.countryCode(customer.phoneNumbers)
                val view = enrolmentPresenter.view()
                val str = enrolmentPresenter.phoneNumber
                val str2 = enrolmentPresenter.phoneCountryCode
                val str3 = enrolmentPresenter.email
                val firstName = customer.firstName
                val getLastName = customer.lastName
                // email is reused here for the display name. The preferred name (or "") is used when the first
                // name is empty, the last name is empty, or isValidName rejects the pair.
                // Otherwise first and last names are joined, e.g. "Ann" and "Lee" give "Ann Lee".
                // A null first or last name throws at the !! checks.
                email =
                    if (firstName!!.length <= 0) customer.preferredDisplayName.orEmpty() else if (getLastName!!.length <= 0 || !ContactPhoneUtils.isValidName(
                            firstName, getLastName,
                            enrolmentPresenter.variant
                        )
                    ) customer.preferredDisplayName.orEmpty() else ResultCountParser.concatThree(
                        firstName, " ", getLastName
                    )
                view.submitContactInfo(str, str2, str3, email)
                // Saving stays disabled once the contact info has been submitted.
                enrolmentPresenter.view().setSaveEnabled(false)
            }
        }
    }

    /**
     * Kinds 8, 12, 14 and 16 have their own branches; every other kind passes obj on to a
     * StreamStage target.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            8 -> {
                // The token request of the authorization code exchange (AuthenticationController's
                // flatMap over AuthorizationCodeTokenMapper's params).
                val params = obj as QueryParams
                val controller = target as AuthenticationController
                return controller.tokenService.fetchToken(params)
            }
            12 -> {
                // NavigationAvailability's permission answers: allowed completes, otherwise fails.
                val enabled = obj as Boolean
                return (target as NavigationAvailability).completeIfAllowed(enabled)
            }
            14 -> {
                var subscription = obj as Subscription
                val variant = (target as EInvoiceService).variant
                val endDate = subscription.autoPaymentInfo?.expireDate
                // Variant 3 drops the 9999-12-31 placeholder end date
                if (variant.code() == 3 && LocalDate.of(9999, 12, 31) == endDate) {
                    val autoPayment = subscription.autoPaymentInfo
                    subscription = subscription.copy(
                        autoPaymentInfo = autoPayment?.copy(expireDate = null)
                    )
                }
                return subscription
            }
            16 -> {
                val list = obj as List<Beneficiary>
                val presenter = target as BeneficiarySearchPresenter
                // Cross-border contacts are kept only while the payment share handler is enabled.
                return ContactFilter.filterSupportedContacts(
                    presenter.variant,
                    list, presenter.paymentBeneficiaryCallback.isEnabled()
                )
            }
            else -> {
                // The target is the Rx transformer this step stands for; obj is its upstream.
                return (target as ObservableTransformer<Any?, Any?>).apply(obj as Observable<Any?>)
            }
        }
    }

    /** Kind 2: the signed Google Pay verification was accepted, so the card shows as verified. */
    override fun run() {
        when (kind) {
            2 -> {
                val presenter = target as GooglePayPresenter
                presenter.verified = true
                presenter.view().showVerifiedState()
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        (target as TabsPresenter).loadSubscription = d
    }

    override fun onError(e: Throwable) {
        e.localizedMessage
    }

    override fun onSuccess(obj: Any) {
        val agreements = obj as List<*>
        // Guidance and the refresh happen only for more than one agreement; zero or one leaves the
        // presenter untouched.
        if (agreements.size > 1) {
            (target as TabsPresenter).showGuidance = true
            target.scheduleRefresh()
        }
    }

    override fun test(obj: Any?): Boolean {
        when (kind) {
            2 -> {
                // TransactionFilterPresenter.filterTransactions: the list's items, filtered by the
                // presenter's search query and filter.
                val item = obj as Progressable
                val presenter = target as TransactionFilterPresenter
                val filter = presenter.filterState
                val query = presenter.searchQuery
                var matches = true
                // With no active filter every item passes unchanged.
                if (TransactionSearchRules.isFilterActive(filter, query)) {
                    // A transaction the loader is still working on always passes, even if it fails
                    // the query or direction checks. With no loader the item counts as not in
                    // progress.
                    val selected = presenter.presenterModel.detailsState?.loader?.processingIds
                        ?.contains(item.progress.transactionId) ?: false
                    if (!selected) {
                        val transaction = item.progress
                        if (SearchTextUtils.matchesTransaction(
                                transaction, presenter.variant, query, presenter.resources
                            )
                        ) {
                            val amount: BigDecimal? = transaction.amount()
                            // Zero counts as incoming, and only strictly negative amounts count as
                            // outgoing. A null amount fails either direction, and with no
                            // direction every amount passes.
                            val amountMatches = when (filter?.transactionType) {
                                TransactionType.INCOMING -> amount != null && amount >= BigDecimal.ZERO
                                TransactionType.OUTGOING -> amount != null && amount < BigDecimal.ZERO
                                else -> true
                            }
                            if (amountMatches) {
                                return matches
                            }
                        }
                        // Reached when the query or amount check fails for an item not in
                        // progress.
                        matches = false
                    }
                }
                return matches
            }
            else -> {
                // Kind 9 (IncomeViewModel.fetchIncomeData): a financial summary passes when it is
                // of the target period, matched by the period's name as the request named it.
                val summary = obj as FinancialSummary
                return summary.period == (target as FinancialPeriod).name
            }
        }
    }
}
