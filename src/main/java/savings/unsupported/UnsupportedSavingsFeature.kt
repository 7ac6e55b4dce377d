/*
 * Implements DeeplinkNavigator for builds without savings, and no method navigates or starts
 * anything. Callers meet three behaviours. Most methods throw NotImplementedError at once, and
 * some return i_2 built from an Exception saying "Not available". Two boolean queries return
 * n_2.i(false).
 */
package savings.unsupported

import F8.a_2
import F8.n_2
import N8.i_2
import android.content.Context
import kotlin.NotImplementedError

/**
 * Stub implementation when savings module is not available.
 */
class UnsupportedSavingsFeature : DeeplinkNavigator {
    /**
     * NotImplementedError is an Error, not an Exception, so a caller that catches Exception does
     * not stop it from propagating.
     */
    override fun openSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openSearchFund(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * Returns i_2 built from an Exception instead of throwing, so this call completes normally.
     */
    override fun openMarketValue(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun openCorporateActions(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openSavingsInfo(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun openAdviceHome(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openSavingsGoals(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun openSavingsTutorial(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openSearchDialog(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * appName and isDeepLink are ignored; every deeplink gets the same result.
     */
    override fun openDeeplink(
        context: Context,
        appName: String,
        isDeepLink: Boolean?
    ): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun openAutomatedSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openThematicInvestments(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * Throws like the open methods; no customer type is produced.
     */
    override fun getCustomerType(): n_2<DeeplinkNavigator.SavingsStatus> {
        throw NotImplementedError("Not available")
    }

    override fun openActivities(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * Answers false through n_2.i instead of throwing, so this query completes normally.
     */
    override fun hasActiveTink(): n_2<Boolean> {
        return n_2.i(false)
    }

    override fun openDividends(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openEuroclearNotes(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    /**
     * This query and the next throw instead of answering false, unlike the two queries that return
     * n_2.i(false).
     */
    override fun hasPremiumAccess(): n_2<Boolean> {
        throw NotImplementedError("Not available")
    }

    override fun hasTinkAgreement(): n_2<Boolean> {
        throw NotImplementedError("Not available")
    }

    /**
     * Returns Unit, so the only outcome is the thrown error; nothing is started.
     */
    override fun startTinkInvestment(context: Context, productId: String, nickname: String, credentialsId: String) {
        throw NotImplementedError("Not available")
    }

    override fun openMarketOverview(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun openPortfolioDesigner(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * Returns false for every savingsView value.
     */
    override fun isSavingsViewVisible(savingsView: DeeplinkNavigator.SavingsView): n_2<Boolean> {
        return n_2.i(false)
    }

    override fun openSearchEquity(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * accountNumber and shouldResume are ignored; the result is the same for any account.
     */
    override fun openAccount(context: Context, accountNumber: String, shouldResume: Boolean): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun openSearchInspiration(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openPublications(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openPrivateBanking(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openFollowing(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun openAatLicenseOverview(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }
}
