package savings.unsupported

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.navigation6.ActivityNavigator
import app.ui6.FragmentType

/**
 * Opens the savings screens (the savings micro web app, native views and Tink investments) and
 * tells which of them the customer may see. Each open call completes once the screen is started;
 * where the customer must first be classified as an investor, the classification is opened
 * instead.
 */
interface DeeplinkNavigator {

    /** The savings screens whose visibility [isSavingsViewVisible] decides. */
    enum class SavingsView {
        OVERVIEW,
        HOLDINGS,
        SEARCH_FUND,
        SEARCH_EQUITY,
        MONTHLY_SAVINGS,
        SAVINGS_GOALS,
        DIVIDEND,
        FIND_MY_INVESTMENTS,
        INVESTOR_ACADEMY,
        E_NOTE,
        NORA_PENSION,
        PORTFOLIO_DESIGNER,
        PRIVATE_BANKING,
        PERFORMANCE_INSIGHTS,
        AAT_LICENSE_OVERVIEW,
        PUBLICATIONS,
        NORA,
        ACTIVITIES,
        ADVICE,
        FOLLOWING,
        MARKET_OVERVIEW,
        THEMATIC_INVESTMENTS,
        CORPORATE_ACTIONS,
    }

    /** What kind of savings customer the user is, as far as investing is allowed. */
    enum class SavingsStatus {
        NORMAL,
        REGULAR,
        MINOR,
        YOUNGSTER,
        US_RESIDENT,
        UK_RESIDENT,
    }

    /** Whether [savingsView] is offered to the current customer. */
    fun isSavingsViewVisible(savingsView: SavingsView): Single<Boolean>

    /** Same as [isSavingsViewVisible]. */
    fun observeSavings(savingsView: SavingsView): Single<Boolean> = isSavingsViewVisible(savingsView)

    /** Same as [isSavingsViewVisible]. */
    fun isSupported(savingsView: SavingsView): Single<Boolean> = isSavingsViewVisible(savingsView)

    /** Same as [isSavingsViewVisible]. */
    fun checkAccess(savingsView: SavingsView): Single<Boolean> = isSavingsViewVisible(savingsView)

    /** Same as [isSavingsViewVisible]. */
    fun checkAllowed(savingsView: SavingsView): Single<Boolean> = isSavingsViewVisible(savingsView)

    /** Same as [isSavingsViewVisible]. */
    fun hasAccess(savingsView: SavingsView): Single<Boolean> = isSavingsViewVisible(savingsView)

    /** The customer's savings status. */
    fun getCustomerType(): Single<SavingsStatus>

    /** Same as [getCustomerType]. */
    fun savingsStatus(): Single<SavingsStatus> = getCustomerType()

    /** Whether the customer has an active Tink savings subscription. */
    fun hasActiveTink(): Single<Boolean>

    /** Whether the customer has a savings account or savings goal. */
    fun hasPremiumAccess(): Single<Boolean>

    /**
     * Same as [hasPremiumAccess], as the minified Single the advanced-trading launch subscribes to:
     * with savings products it opens the middle page, else the investor quick action.
     */
    fun subscriptions(): F8.n_2<Boolean> = F8.Rx.single(hasPremiumAccess())

    /** Whether the customer may use Tink savings without an active subscription. */
    fun hasTinkAgreement(): Single<Boolean>

    /** Routes a savings deep link, opened in [context], to [appName]; [data] is its "executed" flag. */
    fun openDeeplink(context: Context, appName: String, data: Boolean?): Completable

    /** Same as [openDeeplink]. */
    fun navigate(context: Context, appName: String, data: Boolean?): Completable =
        openDeeplink(context, appName, data)

    /** Opens the Tink investment screen for one product of one credential. */
    fun startTinkInvestment(context: Context, productId: String, nickname: String, credentialsId: String)

    /** Opens the savings account [accountNumber]; [clearTop] clears the screens above it. */
    fun openAccount(context: Context, accountNumber: String, clearTop: Boolean): Completable

    fun openSearchFund(context: Context): Completable

    fun openSearchDialog(context: Context): Completable

    fun openAdviceHome(context: Context): Completable

    fun openThematicInvestments(context: Context): Completable

    fun openSavings(context: Context): Completable

    fun openActivities(context: Context): Completable

    fun openSearchEquity(context: Context): Completable

    fun openCorporateActions(context: Context): Completable

    fun openAutomatedSavings(context: Context): Completable

    fun openEuroclearNotes(context: Context): Completable

    fun openDividends(context: Context): Completable

    fun openSavingsGoals(context: Context): Completable

    fun openPublications(context: Context): Completable

    fun openPrivateBanking(context: Context): Completable

    fun openMarketOverview(context: Context): Completable

    fun openSearchInspiration(context: Context): Completable

    fun openPortfolioDesigner(context: Context): Completable

    fun openSavingsTutorial(context: Context): Completable

    fun openMarketValue(context: Context): Completable

    fun openFollowing(context: Context): Completable

    fun openSavingsInfo(context: Context): Completable

    fun openAatLicenseOverview(context: Context): Completable

    // The product overviews the navigation router opens. Savings products open through the savings
    // screens above; the other products open the product list or screen of their kind.

    /** Opens [type] inside the main fragment activity once subscribed. */
    private fun openProductScreen(context: Context, type: FragmentType): Completable =
        Completable.fromAction { ActivityNavigator.startMainFragmentActivity(context, type) }

    /** Opens the customer's savings. */
    fun openSavingsOverview(context: Context): Completable = openSavings(context)

    /** Opens the customer's fund holdings, part of the savings overview. */
    fun openFundsOverview(context: Context): Completable = openSavings(context)

    /** Opens the customer's pensions, part of the savings overview. */
    fun openPensionsOverview(context: Context): Completable = openSavings(context)

    /** Opens the savings product [accountNumber]; [clearTop] clears the screens above it. */
    fun openProductOverview(context: Context, accountNumber: String, clearTop: Boolean): Completable =
        openAccount(context, accountNumber, clearTop)

    /** Opens the customer's savings contracts, the automated savings. */
    fun openSavingsContract(context: Context): Completable = openAutomatedSavings(context)

    /** Opens the customer's loans. */
    fun openLoanOverview(context: Context): Completable = openProductScreen(context, FragmentType.PRODUCT_LIST_LOANS_FRAGMENT)

    /** Opens the customer's mortgages, listed with the loans. */
    fun openMortgageOverview(context: Context): Completable = openProductScreen(context, FragmentType.PRODUCT_LIST_LOANS_FRAGMENT)

    /** Opens the triple account, listed with the accounts. */
    fun openTripleAccount(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens the customer's product loans, listed with the loans. */
    fun openProductLoans(context: Context): Completable = openProductScreen(context, FragmentType.PRODUCT_LIST_LOANS_FRAGMENT)

    /** Opens the SEPA saving accounts, listed with the accounts. */
    fun openSepaSavingAccounts(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens the RM pension, part of the savings overview. */
    fun openRmPension(context: Context): Completable = openSavings(context)

    /** Opens the insights into the customer's transactions by category. */
    fun openTransactionInsights(context: Context): Completable = Completable.fromAction {
        ActivityNavigator.startActivity(context, FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY)
    }

    /** Opens the savings of an old savings product, in the savings overview. */
    fun openSavingsOverviewOldProduct(context: Context): Completable = openSavings(context)

    /** Opens the funds of an old TP funds product, in the savings overview. */
    fun openTpFundsOverviewOldProduct(context: Context): Completable = openSavings(context)

    /** Opens the currency accounts, listed with the accounts. */
    fun openCurrencyAccountOverview(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens the brokerage accounts, listed with the accounts. */
    fun openBrokerageAccountOverview(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens the corporate savings accounts, listed with the accounts. */
    fun openCorporateSavings(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens a new payment, from a currency account. */
    fun openCurrencyAccountNewPayment(context: Context): Completable = Completable.fromAction {
        ActivityNavigator.startActivity(context, FragmentType.PAYMENT_ACTIVITY)
    }

    /** Opens the AOC-N saving accounts, listed with the accounts. */
    fun openAocNSavingAccounts(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens the settlement accounts, listed with the accounts. */
    fun openSettlementAccountOverview(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens the account book accounts, listed with the accounts. */
    fun openAccountBookOverview(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT)

    /** Opens the customer's European loans, listed with the loans. */
    fun openEuropeanLoanOverview(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_LOANS_FRAGMENT)

    /** Opens the customer's Swedish loans, listed with the loans. */
    fun openSwedishLoanOverview(context: Context): Completable =
        openProductScreen(context, FragmentType.PRODUCT_LIST_LOANS_FRAGMENT)
}
