package savings.unsupported

import F8.a_2
import F8.n_2
import N8.i_2
import android.content.Context
import kotlin.NotImplementedError
import nb.features.savings.views.deeplink.SavingsDeeplinkActivity

/**
 * Stub implementation when savings module is not available.
 */
class UnsupportedSavingsFeature : DeeplinkNavigator {
    /**
     * Methods here that throw NotImplementedError fail at the call itself. Callers must not reach
     * them while this class is bound.
     */
    override fun openSavingsSettings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun loadSavingsOffers(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * Unlike the throwing methods, this one returns i_2 built from an Exception, so the call
     * itself does not raise.
     */
    override fun refreshSavingsRates(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun closeSavingsAccount(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun getSavingsStatus(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun enrollSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun syncSavingsGoals(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun showSavingsIntro(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun requestSavingsPin(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * appName and isDeepLink are ignored. Every deeplink gets the same Exception-built i_2.
     */
    override fun handleSavingsDeeplink(
        context: SavingsDeeplinkActivity,
        appName: String,
        isDeepLink: Boolean?
    ): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun startSavingsTransfer(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun cancelSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * This throws when called, before any n_2 exists, so callers never get a stream to subscribe
     * to.
     */
    override fun savingsStateStream(): n_2<DeeplinkNavigator.SavingsStatus> {
        throw NotImplementedError("Not available")
    }

    override fun confirmSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * This answers false rather than throwing, so callers can check opt-in before reaching the
     * throwing methods.
     */
    override fun isSavingsOptedIn(): n_2<Boolean> {
        return n_2.i(false)
    }

    override fun payoutSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun withdrawSavings(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun observeSavingsReady(): n_2<Boolean> {
        throw NotImplementedError("Not available")
    }

    override fun observeSavingsError(): n_2<Boolean> {
        throw NotImplementedError("Not available")
    }

    /**
     * This returns Unit, so there is no result to carry the failure. It can only throw.
     */
    override fun linkSavingsCredentials(context: Context, productId: String, nickname: String, credentialsId: String) {
        throw NotImplementedError("Not available")
    }

    override fun fetchSavingsBalance(context: Context): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun startSavingsSetup(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    /**
     * savingsView is ignored, and the answer is false for every view.
     */
    override fun isSavingsEnabled(savingsView: DeeplinkNavigator.SavingsView): n_2<Boolean> {
        return n_2.i(false)
    }

    override fun pauseSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun transferToSavings(context: Context, accountNumber: String, shouldResume: Boolean): a_2 {
        return i_2(Exception("Not available"))
    }

    override fun resumeSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun viewSavingsHistory(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun exportSavingsData(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun archiveSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }

    override fun renameSavings(context: Context): a_2 {
        throw NotImplementedError("Not available")
    }
}
