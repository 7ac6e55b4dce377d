package savings.unsupported

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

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
}
