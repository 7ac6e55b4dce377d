package app.compose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.factories.formatPercentOrDash
import bankapi.Account
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountInterestDetailsFragment
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeNodes
import testsupport.ProgramHost
import testsupport.loadPermissions
import testsupport.signIn
import java.time.Duration

/** An account's page opens its interest details, which list the rates the bank gives the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class InterestDetailsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun tearDown() = stopKoin()

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun <T> waitFor(what: () -> String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            value()?.let { return it }
            ProgramHost.rethrowUncaught()
            if (System.currentTimeMillis() > deadline) throw AssertionError(what())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Taps [account] on the home screen, then its page's interest details row, and gives the texts the details show. */
    private fun interestDetailsOf(account: Account): List<String> {
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val root = activity.window.decorView
        val texts = { shown(root).filterIsInstance<TextView>() }
        val tap = { text: String ->
            val view = waitFor({ "$text not shown: ${texts().map { it.text }}" }) { texts().firstOrNull { it.text.toString() == text } }
            generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        tap(account.number)
        tap(activity.getString(R.string.Accounts_InterestDetails))
        waitFor({ "no interest details: ${activity.supportFragmentManager.fragments}" }) {
            activity.supportFragmentManager.fragments.filterIsInstance<AccountInterestDetailsFragment>().firstOrNull { it.view != null }
        }
        val shownTexts = waitFor({ "interest details show ${ComposeNodes.texts(root)}" }) {
            ComposeNodes.texts(root).takeIf { it.any { t -> t.endsWith("%") } }
        }
        ComposeNodes.close(activity)
        return shownTexts
    }

    @Test
    fun savingsAccountShowsItsCreditRate() {
        val texts = interestDetailsOf(user.savings)
        assertTrue(texts.toString(), app.getString(R.string.Accounts_InterestDetails_Credit) in texts && formatPercentOrDash(user.savings.interestRate) in texts)
    }

    @Test
    fun creditAccountShowsItsDebitRate() {
        val texts = interestDetailsOf(user.credit)
        assertTrue(texts.toString(), app.getString(R.string.Accounts_InterestDetails_Debit) in texts && formatPercentOrDash(user.credit.debitInterestRate) in texts)
    }
}
