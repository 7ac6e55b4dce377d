/*
 * Routes navigation requests to the matching screen, launcher or micro web app and reports the
 * outcome as an RxJava Completable; each request is identified by a CallType value in
 * NavigationParameters. navigate first fetches the authorisation and passes the login flags and
 * parameters to LaunchFunction. resolveNavigation switches on the call type and either delegates
 * to an injected launcher or starts an activity through ActivityNavigator. Types with no branch of
 * their own fall to navigateByType. That method takes the fragment type from the call type or,
 * when an mwaPath is present, from the app variant's navigation mode. A missing optional launcher
 * or missing data usually ends in the shared "Not available" error, and viewItems holds the search
 * options that findItemByViewId reads.
 */
package app.navigation4

import accounts.Telemetry
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.chat2.MessageRepository
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.config.ConsentStore
import app.core.DelegatingTask
import app.dispatch4.TaskDispatcher
import app.directdebit.api.ConsentDialogManager
import app.events.HybridDeeplinkEvent
import app.events.OptionalFlagEvent
import app.refresh.RefreshCategory
import app.refresh.RefreshEvent
import app.model.FeedbackForm
import app.model.Question
import app.navigation5.ChainedFlow
import app.navigation6.ActivityNavigator
import app.navigation7.ExchangeFormatter
import app.navigation7.NavigationParameters
import app.navigation7.NavigationPermissionChecker
import app.navigation7.CallType as NavigationType
import app.navigation7.CallType.*
import app.permissions.AuthorisationService
import app.altetec.AnalyticsTracker
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import app.util3.ConsumerAdapter
import cards.DeviceInfo
import com.cydalia.ncc.SnackbarBuilder
import app.feedback.FeedbackLauncher
import investments.NetworkMonitor
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx3.rxSingle
import logging.Logger
import logging.LogTags
import meetings.CardActionHandler
import app.clipboard.ClipboardHelper
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.flow2.BaseSearchOption
import app.flow2.ChatNavigationOption
import app.functions.ContextualProductNameProvider
import routing.NavigationApi
import savings.unsupported.DeeplinkNavigator
import services.ServiceFactory
import services2.StateSource
import text.Strings
import util.InteractionAction
import util.TimeValue
import java.util.concurrent.TimeUnit

/**
 * Four constructor dependencies are nullable: productLauncher, insuranceLauncher, webAppNavigator
 * and accountLauncher. Each use checks for null, and a null one turns the request into the
 * notAvailableError result rather than a crash.
 */
internal class NavigationRouter(
    private val features: FeatureFlags,
    private val cardsLauncher: DeviceInfo,
    internal val meetingService: CardActionHandler,
    private val messagesService: MessageRepository,
    private val meetingPermissionService: StateSource,
    internal val variant: AppVariant,
    private val savingsLauncher: DeeplinkNavigator,
    internal val navigationPermissionChecker: NavigationPermissionChecker,
    private val productLauncher: NetworkMonitor?,
    internal val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    private val preFilledPaymentLauncher: ChatController,
    internal val rxBus: RxBus,
    private val navigationBundleProvider: ChatStore,
    private val authorisationService: AuthorisationService,
    private val preFilledDirectDebitLauncher: ChatRouter,
    private val einvoiceManagementLauncher: ConsentStore,
    private val insuranceLauncher: ServiceFactory?,
    private val webAppNavigator: ConsentDialogManager?,
    private val accountLauncher: Telemetry?,
    internal val supportLauncher: AnalyticsTracker,
    private val navigationOptionsFetcher: ChartState,
    internal val messagesLauncher: ClipboardHelper,
) : ExchangeFormatter,
    NavigationApi {

    /**
     * Starts as an empty list, so findItemByViewId returns null until a new value is assigned.
     */
    val viewItems = MutableStateFlow(emptyList<BaseSearchOption>())

    /**
     * Looks up the call status for the given choice and passes it through ConsumerAdapter, bound
     * to this fragment. PhoneCallGate then receives the router, fragment, choice and reason and
     * turns the result into the returned Completable.
     */
    override fun openFromFragment(
        fragment: Fragment,
        choice: String?,
        choiceReason: String?,
    ): Completable =
        meetingService
            .getCallStatus(choice)
            .e(ConsumerAdapter(NavigationRouter, fragment))
            .flatMapCompletable(
                PhoneCallGate(this, fragment, choice, choiceReason),
            )

    /**
     * Forwards the provider to navigationOptionsFetcher, whose fetch result feeds
     * observeNavigationEvents.
     */
    override fun setProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider) {
        navigationOptionsFetcher.setProductNameProvider(contextualProductNameProvider)
    }

    /**
     * An item matches on its own viewId or, for a ChatNavigationOption, on the viewId of the first
     * entry in options2. The first match wins, and an empty list or no match gives null. Example:
     * an option with viewId "a" whose first nested option has "b" is found by both "a" and "b".
     */
    override fun findItemByViewId(viewId: String): BaseSearchOption? =
        viewItems.value.firstOrNull { item ->
            item.viewId == viewId || (item is ChatNavigationOption && item.options2.firstOrNull()?.viewId == viewId)
        }

    /**
     * The authorisation is fetched first. LaunchFunction then gets it together with both login
     * flags, the parameters, the context and the optional fragment, and produces the Completable
     * to run.
     */
    override fun navigate(
        fragment: Fragment?,
        context: Context,
        navigationParameters: NavigationParameters,
        forceUserLogin: Boolean,
        allowUserLogin: Boolean,
    ): Completable =
        authorisationService
            .fetchAuthorisation()
            .flatMapCompletable(
                LaunchFunction(
                    this,
                    forceUserLogin,
                    navigationParameters,
                    context,
                    fragment,
                    allowUserLogin,
                ),
            )

    /**
     * Pairs the options fetched with the given string provider with an ObserveNavigationEventsFlow
     * tied to this router.
     */
    override fun observeNavigationEvents(stringProvider: ResourceStringProvider): ChainedFlow =
        ChainedFlow(
            navigationOptionsFetcher.fetch(stringProvider),
            ObserveNavigationEventsFlow(this),
        )

    /**
     * Some branches call ActivityNavigator, or another launcher, and then return
     * Completable.complete(); these start the screen as soon as resolveNavigation is called, even
     * if the result is never subscribed. Branches built from Rx chains or Completable.fromAction
     * do their work only on subscription.
     */
    fun resolveNavigation(
        navigationParameters: NavigationParameters,
        context: Context,
        fragment: Fragment?,
        allowUserLogin: Boolean,
    ): Completable {
        // data is the optional payload, such as an account number or transaction id; branches
        // either fail or pass null when it is absent.
        val data = navigationParameters.data
        return when (navigationParameters.navigationType) {
            // Each card destination goes to cardsLauncher with the raw data, and its Completable
            // is returned unchanged.
            CARDS_OVERVIEW -> cardsLauncher.openCardsOverview(context, data)
            CARD_LIMITS -> cardsLauncher.openCardLimits(context, data)
            MY_CARDS -> cardsLauncher.openMyCards(context, data)
            CARD_DETAILS -> cardsLauncher.openCardDetails(context, data)
            ACTIVATE_CARD -> cardsLauncher.activateCard(context, data)
            CARD_PIN -> cardsLauncher.openCardPin(context, data)
            CHANGE_SENSITIVE_SETTINGS -> cardsLauncher.openSensitiveSettings(context, data)
            // Waits for the meeting permission state and passes it through
            // MeetingPermissionErrorLogger. TelraRixLauncher, built with this router and the
            // context, then produces the final Completable.
            SECURITY_DETAILS ->
                meetingPermissionService
                    .stateFlow()
                    .e(MeetingPermissionErrorLogger)
                    .flatMapCompletable(TelraRixLauncher(this, context))

            // All four conversation types share one dialog through openNavigationOptions.
            BOL_CHAT, BOL_VOICE, BOL_MESSAGE, CHATBOT -> openNavigationOptions(context, fragment, allowUserLogin)

            DIRECT_DEBIT_MONTHLY_STATEMENT -> {
                // The log line is written only when login is not allowed; the screen opens either
                // way.
                if (!allowUserLogin) {
                    Logger.log("Launch direct debit monthly statement list sent by nova", tag = LogTags.navigation())
                }
                // Opens without bottom navigation, whatever showBottomNavigation says.
                ActivityNavigator.startMainFragmentActivity(
                    context = context,
                    navigation = FragmentType.DIRECT_DEBIT_MONTHLY_STATEMENTS,
                    isBottomNavigationShown = false,
                )
                Completable.complete()
            }

            DIRECT_DEBIT_V2_SETTINGS_PRE_FILLED -> preFilledDirectDebitLauncher.openDirectDebitAdd(context, navigationParameters)
            SAVINGS_OVERVIEW -> savingsLauncher.openSavingsOverview(context)
            MESSAGES_INBOX -> {
                messagesLauncher.openInbox(context)
                Completable.complete()
            }

            // With the documents feature flag on, both insurance types open the documents overview
            // micro web app. With it off, they fall back to navigateByType.
            INSURANCES, INSURANCE_PRODUCT_LIST ->
                if (features.isEnabled(FeatureFlag.DOCUMENTS_OVERVIEW_IN_PROFILE_TAB)) {
                    val bundle =
                        bundleOf(
                            "baseurl" to microWebAppsUrlFactory.baseUrl(),
                            "webapp" to "ndw-app-documents/overview",
                            "title_visible" to true,
                        )
                    // Bottom navigation here follows the request's showBottomNavigation flag.
                    ActivityNavigator.startMainFragmentActivity(
                        context = context,
                        navigation = FragmentType.MICRO_WEBAPPS_FRAGMENT,
                        bundle = bundle,
                        isBottomNavigationShown = navigationParameters.showBottomNavigation,
                        openMicroWebAppsFragment = true,
                    )
                    Completable.complete()
                } else {
                    navigateByType(context, navigationParameters)
                }

            // Navigation is allowed when a strong biometric can authenticate, or when none is
            // enrolled yet. Any other result, or an exception from BiometricManager, makes the
            // request fail with an error Completable instead of navigating.
            BROKERAGE_ACCOUNT_OVERVIEW_OLD_PRODUCT -> {
                val canAuthenticate =
                    try {
                        BiometricManager.from(context).canAuthenticate(
                            BiometricManager.Authenticators.BIOMETRIC_STRONG,
                        ) == BiometricManager.BIOMETRIC_SUCCESS ||
                            BiometricManager.from(context).canAuthenticate(
                                BiometricManager.Authenticators.BIOMETRIC_STRONG,
                            ) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                    } catch (e: Exception) {
                        false
                    }
                if (canAuthenticate) {
                    navigateByType(context, navigationParameters)
                } else {
                    Completable.error(Exception("User does not have permission or feature is not enabled"))
                }
            }

            // This type does not navigate; it only calls clear on einvoiceManagementLauncher and
            // completes.
            ALL_ACCOUNTS -> {
                einvoiceManagementLauncher.clear(context)
                Completable.complete()
            }

            // Both types open the write-message screen with a bundle built for NEW_MESSAGE and
            // null data, so the incoming type and data are not passed on. When messagesLauncher
            // reports it is unavailable, the request fails.
            MAIL_BOX, BANK_MESSAGES ->
                if (messagesLauncher.isAvailable()) {
                    messagesLauncher.openWriteMessage(
                        context,
                        navigationBundleProvider.createBundle(NavigationType.NEW_MESSAGE, null),
                    )
                    Completable.complete()
                } else {
                    notAvailableError()
                }

            FUNDS_OVERVIEW -> savingsLauncher.openFundsOverview(context)
            PENSIONS_OVERVIEW -> savingsLauncher.openPensionsOverview(context)
            // The payload is required here; without it, nothing opens and the result is an error
            // with the message "Account number missing".
            INDIVIDUAL_PENSION_OVERVIEW_OLD_PRODUCT ->
                if (data != null) {
                    savingsLauncher.openProductOverview(context, data, true)
                } else {
                    Completable.error(Exception("Account number missing"))
                }

            SAVINGS_CONTRACT, SAVINGS_CONTRACT_OVERVIEW -> savingsLauncher.openSavingsContract(context)

            // Transaction and payment details use the same launcher call and differ only in the
            // last flag: false here, true for payments. Missing data or a null accountLauncher
            // gives the not-available error.
            ACCOUNT_TRANSACTION_DETAILS ->
                data?.let { accountTransactionId ->
                    accountLauncher?.openTransactionDetails(context, accountTransactionId, false)
                } ?: notAvailableError()

            ACCOUNT_PAYMENT_DETAILS ->
                data?.let { paymentTransactionId ->
                    accountLauncher?.openTransactionDetails(context, paymentTransactionId, true)
                } ?: notAvailableError()

            // Like the other savingsLauncher branches, these take only the context and return the
            // launcher's Completable as is.
            LOAN_OVERVIEW -> savingsLauncher.openLoanOverview(context)
            MORTGAGE_OVERVIEW -> savingsLauncher.openMortgageOverview(context)
            TRIPLE_ACCOUNT -> savingsLauncher.openTripleAccount(context)
            RESOLVE_PRODUCT_LOANS -> savingsLauncher.openProductLoans(context)
            SEPA_SAVING_ACCOUNTS_OVERVIEW -> savingsLauncher.openSepaSavingAccounts(context)
            RM_PENSION -> savingsLauncher.openRmPension(context)
            TRANSACTION_INSIGHTS -> savingsLauncher.openTransactionInsights(context)
            SAVINGS_OVERVIEW_OLD_PRODUCT -> savingsLauncher.openSavingsOverviewOldProduct(context)
            TP_FUNDS_OVERVIEW_OLD_PRODUCT -> savingsLauncher.openTpFundsOverviewOldProduct(context)
            CURRENCY_ACCOUNT_OVERVIEW -> savingsLauncher.openCurrencyAccountOverview(context)
            BROKERAGE_ACCOUNT_OVERVIEW -> savingsLauncher.openBrokerageAccountOverview(context)
            CORPORATE_SAVINGS_OVERVIEW -> savingsLauncher.openCorporateSavings(context)
            CURRENCY_ACCOUNT_OVERVIEW_NEW_PAYMENT -> savingsLauncher.openCurrencyAccountNewPayment(context)
            AOC_N_SAVING_ACCOUNTS_OVERVIEW -> savingsLauncher.openAocNSavingAccounts(context)
            SETTLEMENT_ACCOUNT_OVERVIEW -> savingsLauncher.openSettlementAccountOverview(context)
            ACCOUNT_BOOK_OVERVIEW -> savingsLauncher.openAccountBookOverview(context)
            EUROPEAN_LOAN_OVERVIEW -> savingsLauncher.openEuropeanLoanOverview(context)
            SWEDISH_LOAN_OVERVIEW -> savingsLauncher.openSwedishLoanOverview(context)

            // Each investment fund type passes the full parameters to productLauncher; a null
            // productLauncher gives the not-available error.
            REGISTER_INVESTMENT_FUND ->
                productLauncher?.registerInvestmentFund(context, navigationParameters) ?: notAvailableError()
            VIEW_INVESTMENT_FUND ->
                productLauncher?.viewInvestmentFund(context, navigationParameters) ?: notAvailableError()
            INVESTMENT_FUND_OVERVIEW ->
                productLauncher?.openInvestmentFundOverview(context, navigationParameters) ?: notAvailableError()
            INDEXED_INVESTMENT_FUND ->
                productLauncher?.openIndexedInvestmentFund(context, navigationParameters) ?: notAvailableError()

            // The payload goes into EXTRA_PRODUCT_ID as is, so a null data value ends up in the
            // bundle as null rather than being rejected.
            EUROPEAN_LOAN_OVERVIEW_V2 -> {
                ActivityNavigator.startMainFragmentActivity(
                    context = context,
                    navigation = FragmentType.LOAN_OVERVIEW_FRAGMENT_V2,
                    bundle = bundleOf("EXTRA_PRODUCT_ID" to data),
                )
                Completable.complete()
            }

            // Unlike EUROPEAN_LOAN_OVERVIEW_V2, the bundle comes from navigationBundleProvider,
            // and bottom navigation follows the request.
            RESOLVE_LOANS -> {
                val bundle = navigationBundleProvider.createBundle(navigationParameters.navigationType, data)
                ActivityNavigator.startMainFragmentActivity(
                    context = context,
                    navigation = FragmentType.PRODUCT_LIST_LOANS_FRAGMENT,
                    bundle = bundle,
                    isBottomNavigationShown = navigationParameters.showBottomNavigation,
                )
                Completable.complete()
            }

            ACCOUNT_DETAILS -> {
                // require throws IllegalArgumentException as soon as resolveNavigation is called
                // with null data, so the caller gets an exception, not an error Completable.
                require(data != null)
                // A null accountLauncher leads to the not-available error instead.
                accountLauncher?.let {
                    it.openAccountDetails(context, data, true)
                    Completable.complete()
                } ?: notAvailableError()
            }

            // All three payment flows go to preFilledPaymentLauncher with the full parameters.
            REGISTER_PAYMENT, PAYMENT_FLOW, FILE_PAYMENT_FLOW ->
                preFilledPaymentLauncher.openPayment(context, navigationParameters)

            // ScreenHost runs only when the returned Completable is subscribed.
            PAYMENT_PENDING_CARDS -> Completable.fromAction(ScreenHost(this, context))

            CONTACT_US_TRIPLE_A -> {
                supportLauncher.openSupportScrollToMeetings(context)
                Completable.complete()
            }

            // A null insuranceLauncher gives the not-available error.
            INSURANCE_NEW_CLAIM -> insuranceLauncher?.createCache(context) ?: notAvailableError()

            // Builds a one-question written feedback form. The context must be a FragmentActivity;
            // otherwise the cast throws ClassCastException when this branch runs.
            REGULAR_FEEDBACK_GONE_WRITTEN -> {
                val question =
                    Question(context.getString(R.string.Feedback_Written_header2), 0).apply {
                        resId = R.string.Feedback_Written_Header
                    }
                FeedbackLauncher.show(
                    context as FragmentActivity,
                    FeedbackForm("G_Feedback_General_Input", 1, listOf(question)),
                )
                Completable.complete()
            }

            // Builds a two-question form: a rating header, then a required multi-line text
            // question. The same FragmentActivity cast applies.
            REGULAR_FEEDBACK_GONE_RATE -> {
                val questions =
                    listOf(
                        Question(
                            id = "Feedback_Rate_Header",
                        ).apply {
                            resId = R.string.Feedback_Rate_Header
                        },
                        Question(
                            id = "Feedback_After_Rating",
                            text = context.getString(R.string.Feedback_Written_header2),
                            type = Question.Type.MULTILINE_TEXT,
                            required = true,
                        ).apply {
                            resId = R.string.Feedback_After_Rating
                        },
                    )
                FeedbackLauncher.show(
                    context as FragmentActivity,
                    FeedbackForm("G_Feedback_General_Rating", 4, questions),
                )
                Completable.complete()
            }

            // The four insurance v2 sections each call a different insuranceLauncher method and
            // share the same null fallback.
            INSURANCES_V2_PET_SECTION -> insuranceLauncher?.createServiceForUrl(context, null) ?: notAvailableError()
            INSURANCES_V2_INSURANCE_CLAIM_FORWARD ->
                insuranceLauncher?.createNetwork(context) ?: notAvailableError()
            INSURANCES_V2_LIFE_SECTION -> insuranceLauncher?.createLoginService(context) ?: notAvailableError()
            INSURANCES_V2_LIFE_PENSION -> insuranceLauncher?.createAnalytics(context) ?: notAvailableError()

            // On subscription, rxSingle runs the suspending RefreshAfterSuspend block and feeds
            // its result to the TaskDispatcher built with this router. The whole chain fails with
            // a TimeoutException if it has not completed within 10 seconds.
            GET_A_CALL_NAVIGATION_RESOLUTION ->
                rxSingle(block = RefreshAfterSuspend(this, context)::invoke)
                    .flatMapCompletable(TaskDispatcher(5, this) as io.reactivex.rxjava3.functions.Function<OptionalFlagEvent, Completable>)
                    .timeout(10L, TimeUnit.SECONDS)

            // Reuses openFromFragment with no choice and no reason; that call needs a fragment, so
            // without one the request fails.
            MY_PAYMENTS -> fragment?.let { openFromFragment(it, null, null) } ?: notAvailableError()

            // Fetches the advisor list with false. InteractionAction then turns it into the
            // Completable, using the request, context and fragment.
            TRAVEL_CONTINGENCY_STATUS ->
                meetingService
                    .getAdvisorList(false)
                    .flatMapCompletable(InteractionAction(this, navigationParameters, context, fragment))

            // The topics pass through two more steps of the chain before DelegatingTask builds the
            // Completable with this router and the context.
            SOLE_ORGANIZATION_PAYMENTS_OVERVIEW ->
                messagesService
                    .getTopics()
                    .j(StatusValueExtractor)
                    .k(emptyList<Any>())
                    .flatMapCompletable(DelegatingTask(this, context))

            TALK_WITH_US -> {
                supportLauncher.openSupport(context)
                Completable.complete()
            }

            // Opens the risk insurances micro web app with its title hidden and close_on_back set.
            // No bottom-navigation value is passed, so startMainFragmentActivity's default
            // applies.
            MY_RISK_INSURANCES -> {
                val bundle =
                    bundleOf(
                        "webapp" to "nlp-my-risk-insurances",
                        "baseurl" to microWebAppsUrlFactory.baseUrl(),
                        "title_visible" to false,
                        "close_on_back" to true,
                        "reverse_pop_back_stack" to "true",
                    )
                ActivityNavigator.startMainFragmentActivity(
                    context = context,
                    navigation = FragmentType.MICRO_WEBAPPS_FRAGMENT,
                    bundle = bundle,
                    openMicroWebAppsFragment = true,
                )
                Completable.complete()
            }

            else -> navigateByType(context, navigationParameters)
        }
    }

    /**
     * Asks the screens showing external products to load them again, after the partner data has
     * been refreshed.
     */
    fun reload(): Completable =
        Completable.fromAction { rxBus.post(RefreshEvent(RefreshCategory.EXTERNAL_PRODUCTS)) }

    /**
     * Posts a HybridDeeplinkEvent carrying the base URL joined with the path, where a null path
     * becomes an empty string, and then starts the micro web apps activity. Both steps run at
     * once, since this returns nothing.
     */
    fun openCalvaFen(
        context: Context,
        path: String?,
    ) {
        rxBus.post(HybridDeeplinkEvent(Strings.joinUrl(microWebAppsUrlFactory.baseUrl(), path.orEmpty())))
        val intent = Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass())
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the activity to the front
        // instead of creating a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        context.startActivity(intent)
    }

    /**
     * A null webAppNavigator makes the result the not-available error.
     */
    fun openNavigationOptions(
        context: Context,
        fragment: Fragment?,
        allowUserLogin: Boolean,
    ): Completable =
        webAppNavigator?.createDialog(context, fragment, allowUserLogin) ?: notAvailableError()

    /*
     * Handle NavigationOptions which has 1:1 mapping with FragmentType type
     * */
    fun navigateByType(
        context: Context,
        navigationParameters: NavigationParameters,
        bundle: Bundle? = null,
    ): Completable {
        val navigationType = navigationParameters.navigationType
        // Navigation mode 0 uses the micro web apps fragment and any other mode uses the activity.
        // This default applies only to requests that carry an mwaPath.
        val defaultFragmentType =
            if (variant.navigationMode() == 0) {
                FragmentType.MICRO_WEBAPPS_FRAGMENT
            } else {
                FragmentType.MICRO_WEBAPPS_ACTIVITY
            }

        val mwaPath = navigationParameters.mwaPath
        // A null or blank mwaPath means no deeplink, so the call type's own nbNavigation is used
        // instead.
        val fragmentTypeForDeeplink =
            if (mwaPath.isNullOrBlank()) {
                null
            } else {
                defaultFragmentType
            }

        val resolvedFragmentType = fragmentTypeForDeeplink ?: navigationType.nbNavigation

        // In mode 1, a deeplink path skips the fragment logic and goes through openCalvaFen.
        // Example: mode 1 with mwaPath "x/y" posts the joined URL; mode 0 with the same path
        // resolves to MICRO_WEBAPPS_FRAGMENT below.
        if (variant.navigationMode() == 1 && !mwaPath.isNullOrBlank()) {
            openCalvaFen(context, mwaPath)
        } else {
            // Throws IllegalArgumentException synchronously when there is no mwaPath and the call
            // type declares no nbNavigation.
            requireNotNull(resolvedFragmentType) {
                "nbNavigation has to be declared in NavigationType"
            }

            // The check reads the call type's nbNavigation, not the resolved type, and is forced
            // false when the resolved type is MICRO_WEBAPPS_ACTIVITY.
            val openMicroWebApps =
                TimeValue.opensInMainFragment(navigationType.nbNavigation) &&
                    resolvedFragmentType != FragmentType.MICRO_WEBAPPS_ACTIVITY
            // A caller-supplied bundle wins; otherwise one is built from the call type and data.
            val resolvedBundle = bundle ?: navigationBundleProvider.createBundle(navigationType, navigationParameters.data)

            // A resolved type starts as its own activity, with the call type's clear-stack flag,
            // only when it neither opens in the main fragment nor is the micro web apps fragment.
            // Example: a mode other than 0 or 1 with an mwaPath resolves to
            // MICRO_WEBAPPS_ACTIVITY, so openMicroWebApps is false and startActivity is used.
            if (!openMicroWebApps && resolvedFragmentType != FragmentType.MICRO_WEBAPPS_FRAGMENT) {
                ActivityNavigator.startActivity(context, resolvedFragmentType, resolvedBundle, navigationType.nbNavigationClearStack)
            } else {
                // True only for the fragment type, as with mode 0 and an mwaPath; other
                // main-fragment types open inside the main activity with this false.
                val openMicroWebAppsFragment = resolvedFragmentType == FragmentType.MICRO_WEBAPPS_FRAGMENT
                ActivityNavigator.startMainFragmentActivity(
                    context = context,
                    navigation = resolvedFragmentType,
                    bundle = resolvedBundle,
                    isBottomNavigationShown = navigationParameters.showBottomNavigation,
                    openMicroWebAppsFragment = openMicroWebAppsFragment,
                )
            }
        }
        // Any path that gets this far has already started its screen, so the result is always a
        // completed Completable.
        return Completable.complete()
    }

    companion object {
        @JvmStatic
        fun notAvailableError(): Completable = Completable.error(Exception("Not available"))

        @JvmStatic
        fun showSupportDialog(
            fragment: Fragment,
            text: String?,
        ) {
            // A null or blank text falls back to the closed customer-service title; if the
            // fragment has no context at that point, the message is null.
            val message =
                if (text.isNullOrBlank()) {
                    fragment.context?.getString(R.string.MySupport_CallCustomerService_Widget_TitleClosed)
                } else {
                    text
                }
            val snackbar =
                SnackbarBuilder(
                    view = fragment.view,
                    duration = 0,
                )
            snackbar.text = message
            snackbar.show()
        }
    }
}
