/*
 * Routes savings deeplinks to the right screen and decides which savings views a customer may see.
 * Most open methods build a bundle naming a micro web app, let resolveIntentExtra choose between
 * that bundle and fallback screens using the cached customer, then start the chosen fragment on
 * the main thread through ActivityNavigator. When variant.type is 1, the web app is opened
 * directly instead: openCalvaFen sends a HybridDeeplinkEvent on the RxBus and brings the micro web
 * apps activity to the front. isSavingsViewVisible zips the cached customer with Tink status and
 * passes the pair to ViewEligibilityFilter. The nested Function objects turn a customer, accounts
 * or consent status into the booleans and statuses the overridden queries return.
 */
package savings

import app.serialization.AccountDetails
import app.serialization.SavingsAccounts
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.common.bus.RxBus
import customer2.Customer
import app.events.HybridDeeplinkEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import app.navigation6.ActivityNavigator
import savings.unsupported.DeeplinkNavigator
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment.ScreenToProceed as InvestorType
import savings.api.SavingsRepository
import app.ui6.FragmentType
import sso.SsoLinkType
import app.consent11.ConsentStatusProvider
import app.consent11.SavingsTinkStatus

class SavingsNavigatorImpl(
    private val features: FeatureFlags,
    private val savingsService: SavingsRepository,
    private val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    internal val tinkManager: ConsentStatusProvider,
    val variant: AppVariant,
    private val rxBus: RxBus
) : DeeplinkNavigator {
    /**
     * Holds the ActivityNavigator object itself, so every fragment start in this class goes
     * through that one instance.
     */
    val assistNavigation: ActivityNavigator = ActivityNavigator
    /**
     * Puts the screen the investor classification should continue to under
     * "SCREEN_TO_PROCEED_EXTRA". openAutomatedSavings and openAccount write the same key by hand.
     */
    private val bundleCreate: (InvestorType) -> Bundle = { bundleOf("SCREEN_TO_PROCEED_EXTRA" to it) }

    /**
     * The event carrying the full URL is sent before the activity starts. For example,
     * "savings/search" becomes the factory URL plus "/savings/search". REORDER_TO_FRONT brings an
     * existing instance of the activity forward rather than stacking a new one.
     */
    fun openCalvaFen(context: Context, calvaFen: String) {
        val path = "/$calvaFen"
        rxBus.send(HybridDeeplinkEvent(microWebAppsUrlFactory.url + path))
        val intent = Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.targetClass)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        context.startActivity(intent)
    }

    /** The savings search, as the search-and-inspiration web app. */
    private fun Context.launchSavingsSearch() = openCalvaFen(this, "savings/search")

    /** The savings tutorial web app. */
    private fun Context.launchSavingsTutorial() = openCalvaFen(this, "savings/tutorial")

    /** The savings information web app under the given base URL, as openCalvaFen opens one. */
    private fun Context.launchSavingsInfo(baseUrl: String) {
        // openSavingsInfo passes the factory URL as baseUrl, so the event and the flags here are
        // the same as openCalvaFen(this, "savings/info") would produce.
        rxBus.send(HybridDeeplinkEvent("$baseUrl/savings/info"))
        val intent = Intent(this, FragmentType.MICRO_WEBAPPS_ACTIVITY.targetClass)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /** Picks the screen to open for the current customer; the fallbacks default to the web app or to each other. */
    private fun resolveIntentExtra(
        calvaFen: AccountListError.CalvaFen,
        fallback: AccountListError = calvaFen,
        noAccountFallback: AccountListError = fallback,
        restrictedFallback: AccountListError = calvaFen
    ): Single<AccountListError> =
        savingsService.observeCachedSavings(false).flatMap { customer ->
            Single.just<AccountListError>(
                when {
                    // The order of these checks matters: an agreement wins over restriction, and
                    // restriction wins over having accounts. A restricted customer with accounts
                    // and no agreement therefore gets restrictedFallback. The comparison with true
                    // treats a null agreement as none. An error from the cached savings is not
                    // caught here and reaches the caller.
                    customer.investmentServiceAgreement == true -> calvaFen
                    customer.isRestrictedOrMinor -> restrictedFallback
                    customer.hasAccounts -> fallback
                    else -> noAccountFallback
                }
            )
        }

    override fun isSavingsViewVisible(savingsView: DeeplinkNavigator.SavingsView): Single<Boolean> {

        // For type 1 without SAVINGS_LAUNCHER_CORP, every view is hidden before the view is even
        // looked at.
        if (variant.type == 1 && !features.isEnabled(FeatureFlag.SAVINGS_LAUNCHER_CORP)) return Single.just(false)

        // Branches on the enum's position, so reordering the SavingsView constants changes which
        // views take the first two paths.
        return when (savingsView.ordinal) {
            // Ordinal 7 is visible when the savings state has any holdings. If loading fails it is
            // shown rather than hidden, and other variant types never show it.
            7 -> {
                if (variant.type == 0) savingsService.observeSavingsState(false)
                    .map(AccountsMapper)
                    .onErrorReturn { true }
                else Single.just(false)
            }
            // Ordinal 22 follows ActiveAgreementMapper, with the same show-on-error and variant
            // rules as ordinal 7.
            22 -> {
                if (variant.type == 0) savingsService.observeSavingsState(false)
                    .map(ActiveAgreementMapper)
                    .onErrorReturn { true }
                else Single.just(false)
            }
            else -> {
                val customer = savingsService.observeCachedSavings(false)
                // A consent error counts as DISABLED. ACTIVE answers true at once; any other
                // status falls back to hasTinkAgreement, which reads isStandardCustomer from the
                // cached customer.
                val hasTink = tinkManager.observeConsent()
                    .onErrorReturn { SavingsTinkStatus.DISABLED }
                    .map { it == SavingsTinkStatus.ACTIVE }
                    .flatMap { active -> if (active) Single.just(true) else hasTinkAgreement() }
                // zip waits for both sources. A customer error is not caught, so it fails the
                // whole result, unlike a consent error.
                Single.zip(customer, hasTink, CustomerTinkPairer)
                    .map(ViewEligibilityFilter(savingsView, this))
            }
        }
    }

    override fun openSearchFund(context: Context): Completable =
        openWebApp(context, "savings/search/fund", InvestorType.SEARCH_FUND_MWA)

    /**
     * fromCallable launches the search when subscribed, on the subscriber's thread, with no
     * customer check and no observeOn.
     */
    override fun openSearchDialog(context: Context): Completable = Completable.fromCallable { context.launchSavingsSearch() }

    override fun openAdviceHome(context: Context) = openWebApp(context, "advice-home", InvestorType.ADVICE)

    /**
     * A null webApp defaults to "savings". The pop-back-stack flag is stored as the string "true",
     * not as a boolean.
     */
    private fun createCalvaFenBundle(webApp: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("baseurl", microWebAppsUrlFactory.url)
        bundle.putString("webapp", webApp ?: "savings")
        bundle.putString("reverse_pop_back_stack", "true")
        return bundle
    }

    /**
     * With an investorType, customers with accounts, and by default those without, get the
     * investor classification. Restricted customers and customers with an agreement get the web
     * app. For example, openDividends for an unrestricted customer with accounts but no agreement
     * resolves to InvestorClassification with DIVIDENDS. With a null investorType, every branch
     * yields the web app bundle.
     */
    private fun openWebApp(context: Context, webApp: String, investorType: InvestorType?): Completable {
        val calvaFen = AccountListError.CalvaFen(createCalvaFenBundle(webApp))
        val fallback = if (investorType != null) {
            AccountListError.InvestorClassification(bundle = bundleCreate(investorType))
        } else {
            calvaFen
        }
        return resolveIntentExtra(calvaFen, fallback)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                // Type 1 ignores the resolved screen. Resolution still runs first, so a failed
                // customer load still fails this Completable and opens nothing.
                if (variant.type == 1) {
                    openCalvaFen(context, webApp)
                } else {
                    // The micro web apps fragment flag is true only when the resolved screen is
                    // the web app.
                    assistNavigation.startMainFragmentActivity(
                        context, it.fragmentType, it.bundle,
                        openMicroWebAppsFragment = it.fragmentType == FragmentType.MICRO_WEBAPPS_FRAGMENT
                    )
                }
                // Completes as soon as the start call returns; it does not wait for the screen.
                Completable.complete()
            }
    }

    override fun openThematicInvestments(context: Context): Completable =
        openWebApp(context, "savings/search/fund/thematic", InvestorType.THEMATIC_INVESTMENTS)

    /**
     * An agreement opens the "savings" web app. Restricted customers and customers with accounts
     * get Default, and customers without accounts get InvestorClassification with no screen to
     * proceed to. The detour through Observable still ends in a single Completable.
     */
    override fun openSavings(context: Context): Completable {
        val calvaFen = AccountListError.CalvaFen(createCalvaFenBundle(null))
        return resolveIntentExtra(
            calvaFen,
            AccountListError.Default(),
            AccountListError.InvestorClassification(),
            AccountListError.Default()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .flatMapCompletable {
                if (variant.type == 1) {
                    openCalvaFen(context, "savings")
                } else {
                    assistNavigation.startMainFragmentActivity(
                        context, it.fragmentType, it.bundle,
                        openMicroWebAppsFragment = it.fragmentType == FragmentType.MICRO_WEBAPPS_FRAGMENT
                    )
                }
                Completable.complete()
            }
    }

    override fun openActivities(context: Context) = openWebApp(context, "savings/activities", InvestorType.ACTIVITIES)

    override fun openSearchEquity(context: Context) = openWebApp(context, "savings/search/equity", InvestorType.SEARCH_AND_INSPIRATION_EQUITY_MWA)

    override fun openCorporateActions(context: Context): Completable =
        openWebApp(context, "savings/corporate-actions", InvestorType.CORPORATE_ACTIONS)

    override fun openAutomatedSavings(context: Context): Completable {
        val calvaFen = "savings/automated-savings"

        // Same keys as createCalvaFenBundle, so a key change there must be repeated here, in
        // openDeeplink and in openAccount.
        val bundle = Bundle().apply {
            putString("baseurl", microWebAppsUrlFactory.url)
            putString("webapp", calvaFen)
            putString("reverse_pop_back_stack", "true")
        }

        val intentData = AccountListError.CalvaFen(bundle)
        // Equivalent to bundleCreate(InvestorType.MONTHLY_SAVINGS_MWA).
        val fallback =
            AccountListError.InvestorClassification(bundle = bundleOf("SCREEN_TO_PROCEED_EXTRA" to InvestorType.MONTHLY_SAVINGS_MWA))
        val intentExtraFlow = resolveIntentExtra(intentData, fallback)

        return intentExtraFlow.observeOn(AndroidSchedulers.mainThread()).flatMapCompletable {

            if (variant.type == 1) {
                openCalvaFen(context, calvaFen)
            } else {
                assistNavigation.startMainFragmentActivity(
                    context, it.fragmentType, it.bundle,
                    openMicroWebAppsFragment = it.fragmentType == FragmentType.MICRO_WEBAPPS_FRAGMENT
                )
            }
            Completable.complete()
        }
    }

    override fun openEuroclearNotes(context: Context): Completable =
        openWebApp(context, "savings/euroclear-notes", null)

    override fun openDividends(context: Context): Completable =
        openWebApp(context, "savings/dividend", InvestorType.DIVIDENDS)

    override fun openDeeplink(context: Context, appName: String, data: Boolean?): Completable {
        // A non-null flag is appended as a query. For example, "savings/x" with false becomes
        // "savings/x?executed=false"; with null, appName is used unchanged.
        val url = appName + if (data != null) "?executed=$data" else ""
        val bundle = Bundle().apply {
            putString("baseurl", microWebAppsUrlFactory.url)
            putString("webapp", url)
            putString("reverse_pop_back_stack", "true")
        }
        val intentData = AccountListError.CalvaFen(bundle)

        // With only the web app bundle given, every branch resolves to it, so this step only waits
        // on the cached customer and passes on its errors.
        val intentExtraFlow = resolveIntentExtra(intentData)

        // Unlike the other open methods, this one has no variant.type branch.
        return intentExtraFlow.observeOn(AndroidSchedulers.mainThread()).flatMapCompletable {
            assistNavigation.startMainFragmentActivity(
                context, it.fragmentType, it.bundle,
                openMicroWebAppsFragment = it.fragmentType == FragmentType.MICRO_WEBAPPS_FRAGMENT
            )
            Completable.complete()
        }
    }

    override fun openSavingsGoals(context: Context): Completable =
        openWebApp(context, "savings/savings-goals", InvestorType.SAVINGS_GOALS)

    override fun openPublications(context: Context): Completable =
        openWebApp(context, "savings/publications", InvestorType.PUBLICATIONS)

    /**
     * The first matching flag wins: a minor who is also a US resident reports MINOR, and US
     * residency wins over UK residency.
     */
    override fun getCustomerType(): Single<DeeplinkNavigator.SavingsStatus> =
        savingsService.observeCachedSavings(false).map(ResidencyMapper)

    override fun openPrivateBanking(context: Context) = openWebApp(context, "savings/private-banking", InvestorType.PRIVATE_BANKING)

    override fun hasActiveTink(): Single<Boolean> = tinkManager.observeConsent().map(HasActiveTinkMapper)
    override fun openMarketOverview(context: Context) = openWebApp(context, "savings/market-overview", InvestorType.MARKET_OVERVIEW)

    override fun openSearchInspiration(context: Context) = openWebApp(context, "savings/search", InvestorType.SEARCH_AND_INSPIRATION_MWA)

    override fun hasPremiumAccess(): Single<Boolean> = savingsService.observeCachedSavings(false).map(CustomerIdMapper)

    override fun hasTinkAgreement(): Single<Boolean> =
        savingsService.observeCachedSavings(false).map(CustomerFlagMapper)

    /**
     * Starts immediately, with no customer check and no Rx wrapper. The nickname is stored under
     * the product-name key.
     */
    override fun startTinkInvestment(context: Context, productId: String, nickname: String, credentialsId: String) {
        val bundle = Bundle().apply {
            putString("tink_product_id", productId)
            putString("tink_product_name", nickname)
            putString("tink_credentials_id", credentialsId)
        }
        assistNavigation.startMainFragmentActivity(context, FragmentType.TINK_INVESTMENT_FRAGMENT_V2, bundle)
    }

    override fun openPortfolioDesigner(context: Context): Completable {

        // Runs on the main thread after the agreement check and completes right after starting the
        // SSO launch or the classification screen.
        val checkInvestmentAgreement: Function<Boolean, Completable> = Function { hasAgreement ->
            // Users without an investment agreement go through the investor classification
            // before reaching the portfolio designer
            if (hasAgreement) {
                SavingsSsoLauncher.launchSavingsSso(context, SsoLinkType.PORTFOLIO_DESIGNER)
            } else {
                assistNavigation.startMainFragmentActivity(
                    context,
                    FragmentType.SAVINGS_INVESTOR_CLASSIFICATION_FRAGMENT_V2,
                    bundleCreate(InvestorType.PORTFOLIO_DESIGNER)
                )
            }
            Completable.complete()
        }

        // With the flag on, the portfolio designer follows openWebApp's rules. Otherwise only the
        // agreement decides, and restriction and accounts are not considered.
        return if (features.isEnabled(FeatureFlag.SAVINGS_PORTFOLIO_DESIGNER_MWA)) {
            openWebApp(context, "portfolio-designer", InvestorType.PORTFOLIO_DESIGNER_MWA)
        } else {
            savingsService.observeCachedSavings(false)
                .map(HasAgreementMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(checkInvestmentAgreement)
        }
    }

    override fun openAccount(context: Context, accountNumber: String, clearTop: Boolean): Completable {
        // Looks up the account by number among the holdings, then builds the web app path from the
        // account's id rather than its number. For example, number "123" held with id "abc" gives
        // "savings/account/abc".
        val intentDataFlow: (List<AccountDetails>) -> Single<AccountListError> =
            {
                val account = it.find { it.number == accountNumber }
                if (account == null) {
                    // With no matching number, the returned Completable fails and no screen is
                    // started.
                    Single.error(Exception("Matching account was not fond"))
                } else {
                    val code = "savings/account/" + account.id

                    val bundle = Bundle().apply {
                        putString("baseurl", microWebAppsUrlFactory.url)
                        putString("webapp", code)
                        putString("reverse_pop_back_stack", "true")
                    }

                    val intentData = AccountListError.CalvaFen(bundle)
                    // The classification fallback carries the account id as well, so it can
                    // continue to this account.
                    val fallback =
                        AccountListError.InvestorClassification(bundle = bundleOf(
                                "SCREEN_TO_PROCEED_EXTRA" to InvestorType.ACCOUNT_MWA,
                                "CUSTODY_ID_EXTRA" to account.id
                            )
                        )

                    resolveIntentExtra(intentData, fallback)
                }

            }

        return savingsService.observeSavingsState(false)
            .map { it.getHolds() }
            .flatMap(intentDataFlow)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                // clearTop is passed straight through; this method has no variant.type branch.
                assistNavigation.startMainFragmentActivity(
                    context, it.fragmentType,
                    it.bundle, clearTop,
                    it.fragmentType == FragmentType.MICRO_WEBAPPS_FRAGMENT
                )
                Completable.complete()
            }
    }

    override fun openSavingsTutorial(context: Context): Completable =
        Completable.fromCallable { context.launchSavingsTutorial() }

    /**
     * Brand 0 opens "savings/market-value" and every other brand "savings/performance-insights".
     * The null investor type means every customer gets the web app.
     */
    override fun openMarketValue(context: Context) = openWebApp(context, when (variant.brand) {
        0 -> "savings/market-value"
        else -> "savings/performance-insights"
    }, null)

    override fun openFollowing(context: Context) = openWebApp(context, "savings/following", InvestorType.FOLLOWING)

    override fun openSavingsInfo(context: Context): Completable =
        Completable.fromCallable { context.launchSavingsInfo(microWebAppsUrlFactory.url) }

    override fun openAatLicenseOverview(context: Context) = openWebApp(context, "savings/aat/license-overview", InvestorType.AAT_LICENSE_OVERVIEW)

    /**
     * Only pairs the zipped customer and Tink flag so that ViewEligibilityFilter gets both in one
     * value.
     */
    private object CustomerTinkPairer : BiFunction<Customer, Boolean, Pair<Customer, Boolean>> {
        @Throws
        override fun apply(t: Customer, u: Boolean): Pair<Customer, Boolean> {
            return t to u
        }
    }

    /** Decides whether [savingsView] is shown for a customer paired with whether they have Tink. */
    private class ViewEligibilityFilter(
        private val savingsView: DeeplinkNavigator.SavingsView,
        private val navigator: SavingsNavigatorImpl
    ) :
        Function<Pair<Customer, Boolean>, Boolean> {

        @Throws
        override fun apply(t: Pair<Customer, Boolean>): Boolean {

            // tinkAgreement is read only in the final else branch. Each explicitly listed view
            // uses its own rule and ignores it.
            val customer = t.first
            val tinkAgreement = t.second

            val restricted = customer.isRestrictedOrMinor
            val variant = navigator.variant
            return when (savingsView) {
                DeeplinkNavigator.SavingsView.HOLDINGS,
                DeeplinkNavigator.SavingsView.INVESTOR_ACADEMY -> true

                // Brands 0, 1 and 3 show dividends to unrestricted customers; any other brand
                // never does.
                DeeplinkNavigator.SavingsView.DIVIDEND -> (variant.brand == 3
                        || variant.brand == 0
                        || variant.brand == 1) && !restricted

                // Type 1 always shows it. Brand 2 also needs accounts, and other brands only need
                // the customer to be unrestricted.
                DeeplinkNavigator.SavingsView.MONTHLY_SAVINGS -> variant.type == 1 ||
                        if (variant.brand == 2) customer.hasAccounts && !customer.isRestrictedOrMinor
                        else !customer.isRestrictedOrMinor

                DeeplinkNavigator.SavingsView.E_NOTE -> variant.brand == 3 && variant.type != 1 && !restricted

                DeeplinkNavigator.SavingsView.NORA_PENSION -> variant.brand == 3 && !restricted && variant.type != 1

                // For type 1 only the brand counts, so restriction is ignored.
                DeeplinkNavigator.SavingsView.PORTFOLIO_DESIGNER ->
                    if (variant.type == 1) variant.brand == 3
                    else (variant.brand == 3 || variant.brand == 2 || variant.brand == 1) && !restricted

                DeeplinkNavigator.SavingsView.PRIVATE_BANKING ->
                    customer.privateBanking && !restricted

                // Brand 0 hides it from private banking customers, brand 3 requires
                // allowedToSeePerformanceInsight, and other brands never show it.
                DeeplinkNavigator.SavingsView.PERFORMANCE_INSIGHTS -> when (variant.brand) {
                    0 -> !customer.privateBanking && !customer.isRestrictedOrMinor
                    3 -> customer.allowedToSeePerformanceInsight && !customer.isRestrictedOrMinor
                    else -> false
                }

                // Type 1 always shows it; otherwise standard customers and restricted customers
                // are excluded.
                DeeplinkNavigator.SavingsView.AAT_LICENSE_OVERVIEW ->
                    variant.type == 1 || !(customer.isRestrictedOrMinor || customer.isStandardCustomer)

                // For type 1 only brands 0 and 1 show it, regardless of the customer.
                DeeplinkNavigator.SavingsView.PUBLICATIONS ->
                    if (variant.type == 1) variant.brand == 1 || variant.brand == 0
                    else !customer.isRestrictedOrMinor

                // Same shape as PUBLICATIONS, but type 1 requires brand 3.
                DeeplinkNavigator.SavingsView.NORA ->
                    if (variant.type == 1) variant.brand == 3
                    else !customer.isRestrictedOrMinor

                else -> if (restricted && (customer.hasAccounts || tinkAgreement)) when (savingsView) {
                    // A restricted customer with accounts or Tink sees only OVERVIEW among the
                    // remaining views; a restricted customer with neither sees none of them. An
                    // unrestricted customer sees all of them.
                    DeeplinkNavigator.SavingsView.OVERVIEW -> true
                    else -> false
                } else !restricted
            }
        }
    }

    /**
     * Only ACTIVE counts. hasActiveTink does not catch consent errors, unlike
     * isSavingsViewVisible.
     */
    private object HasActiveTinkMapper : Function<SavingsTinkStatus, Boolean> {
        override fun apply(t: SavingsTinkStatus) =
            t == SavingsTinkStatus.ACTIVE //tink active subscription
    }

    private object CustomerIdMapper : Function<Customer, Boolean> {
        /**
         * hasPremiumAccess returns this flag.
         */
        override fun apply(t: Customer) = t.hasAccountOrSavingsGoal
    }

    private object CustomerFlagMapper : Function<Customer, Boolean> {
        /**
         * hasTinkAgreement returns this flag, which isSavingsViewVisible also uses when consent is
         * not ACTIVE.
         */
        override fun apply(t: Customer) = t.isStandardCustomer
    }

    private object ResidencyMapper : Function<Customer, DeeplinkNavigator.SavingsStatus> {
        override fun apply(t: Customer): DeeplinkNavigator.SavingsStatus =
            when {
                t.minor -> DeeplinkNavigator.SavingsStatus.MINOR
                t.usResident -> DeeplinkNavigator.SavingsStatus.US_RESIDENT
                t.ukResident -> DeeplinkNavigator.SavingsStatus.UK_RESIDENT
                else -> DeeplinkNavigator.SavingsStatus.NORMAL
            }
    }

    private object HasAgreementMapper : Function<Customer, Boolean> {
        /**
         * A null agreement maps to false.
         */
        override fun apply(t: Customer) = t.investmentServiceAgreement == true
    }

    private object AccountsMapper : Function<SavingsAccounts, Boolean> {
        /**
         * True when there is at least one holding; an empty list hides ordinal 7.
         */
        override fun apply(t: SavingsAccounts) = t.getHolds().isNotEmpty()
    }

    private object ActiveAgreementMapper : Function<SavingsAccounts, Boolean> {
        override fun apply(t: SavingsAccounts): Boolean {
            val agreement = t.getSummary()
            // All three are required: a summary must exist, the accounts must be active and they
            // must not be closed.
            return agreement != null && t.isActive() && !t.isClosed()
        }
    }
}
