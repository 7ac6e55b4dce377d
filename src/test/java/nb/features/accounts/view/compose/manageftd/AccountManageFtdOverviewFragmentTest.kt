package nb.features.accounts.view.compose.manageftd

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.deposit.Account
import app.factories.NumberFormats
import bankapi.BankApiServer
import bankapi.TestUser
import bankapi.accountJson
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import network.dateTimeGson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import testsupport.signIn
import java.math.BigDecimal

/** The fixed-term deposit's form shows the next term's interest and, with "close" chosen and confirmed, tells the bank not to renew it. */
@RunWith(RobolectricTestRunner::class)
class AccountManageFtdOverviewFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private var activity: FragmentActivity? = null

    @After
    fun stop() {
        activity?.let { ComposeNodes.close(it) }
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun closingAtMaturityIsSentToTheBank() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // The customer's fixed-term deposit as the bank lists it, with its renewal agreement: the next term at 2.5 %.
        val deposit = dateTimeGson().fromJson(accountJson(user.fixedTerm, user.customer), Account::class.java)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(R.style.AppTheme) }
        activity = host
        val fragment = AccountManageFtdOverviewFragment().apply { arguments = bundleOf("PRODUCT_KEY" to deposit) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = host.window.decorView
        val close = host.getString(R.string.Accounts_FTD_Close_Title)
        assertTrue(host.getString(R.string.Accounts_FTD_Tansfer_Description, NumberFormats.formatPercent(BigDecimal("2.5"))) in ComposeNodes.texts(root))

        ComposeNodes.click(root, close)
        ComposeNodes.click(root, host.getString(R.string.G_Continue))
        ComposeNodes.click(root, host.getString(R.string.G_Confirm))
        val agreements = BankApiServer.state.records(user.customerId, "renewal-agreements")
        for (i in 0 until 300) {
            if (agreements[user.fixedTerm.id] != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, agreements[user.fixedTerm.id]?.get("renew_close_flag")?.asBoolean)
    }
}
