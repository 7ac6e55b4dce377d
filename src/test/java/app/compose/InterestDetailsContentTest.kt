package app.compose

import account.AccountLoadViewModel.AccountLoadState
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.deposit.Account
import app.factories.formatPercentOrDash
import com.cydalia.nb.NdhmfiVariant
import faq.model.common.uitoolkit.R
import network.dateTimeGson
import nb.common.config.AppVariant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeNodes
import java.math.BigDecimal

/** The interest details list the account's rates, hide a zero credit rate, warn of negative interest, and offer a way back on error. */
@RunWith(RobolectricTestRunner::class)
class InterestDetailsContentTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val variant = activity.run { NdhmfiVariant(this, getSharedPreferences("user", 0), getSharedPreferences("app", 0)) }

    @Before
    fun start() { startKoin { modules(module { single<AppVariant> { variant } }) } }

    @After
    fun stop() = stopKoin()

    private fun show(state: AccountLoadState, onLink: () -> Unit = {}, onRetry: () -> Unit = {}) =
        activity.setContent { InterestDetailsContent(state, variant, onLink, onRetry) }

    @Test
    fun debitRateIsListedWithWarningAndZeroCreditIsHidden() {
        val account = dateTimeGson().fromJson(
            """{"id":"A1","name":"Everyday","currency":"EUR","interest":{"show_negative_interest_warning":true,"interests":[
              {"type":"debit","intervals":[{"rate":-0.5}]},{"type":"credit","intervals":[{"rate":0}]}]}}""",
            Account::class.java,
        )
        show(AccountLoadState.Success(account))
        val texts = ComposeNodes.texts(activity.window.decorView)
        assertTrue(texts.toString(), activity.getString(R.string.Accounts_InterestDetails_Debit) in texts)
        assertTrue(texts.toString(), formatPercentOrDash(BigDecimal("-0.5")) in texts)
        assertTrue(texts.any { activity.getString(R.string.Accounts_Negative_Interest_Warning_Link) in it })
        assertFalse(activity.getString(R.string.Accounts_InterestDetails_Credit) in texts)
    }

    @Test
    fun networkErrorOffersRetry() {
        var retries = 0
        show(AccountLoadState.Error(isNetworkError = true), onRetry = { retries++ })
        val root = activity.window.decorView
        assertTrue(activity.getString(R.string.error_no_internet_connection) in ComposeNodes.texts(root))
        ComposeNodes.click(root, activity.getString(R.string.Accounts_InterestDetails_backToaccountSummary))
        assertEquals(1, retries)
    }
}
