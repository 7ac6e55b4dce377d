package accounts.view

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.account.DataSource
import app.bootstrap.LanguageSettings
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.NdhmfiVariant
import com.cydalia.ncc.NccStatus
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signIn
import java.math.BigDecimal

/** The program's variant as a business build declares it: NdhmfiVariant's build facts in segment 1, whose product pages offer flexi deposits. */
private class BusinessVariant(app: Application, user: SharedPreferences, appPrefs: SharedPreferences) : LanguageSettings(user, appPrefs) {
    private val private = NdhmfiVariant(app, user, appPrefs)
    override val country: Int get() = AppVariant.FI
    override val segment: Int get() = 1
    override val buildEnvironment: AppVariant.BuildEnvironment get() = private.buildEnvironment
    override val productLine: AppVariant.ProductLine get() = private.productLine
    override val versionName: String get() = private.versionName
    override val versionNumberCode: Int get() = private.versionNumberCode
}

/**
 * A flexi deposit's product page warns when the balance is below or above the allowed range of the deposit's
 * terms (as the bank API replacement keeps them for a 6603 account), and shows nothing inside it.
 */
@RunWith(RobolectricTestRunner::class)
class TorriRexWarningFragmentTest {

    private lateinit var deposit: bankapi.Account

    @Before
    fun setUp() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        deposit = BankApiServer.state.openAccount(user.agreement, "Flexi deposit", "EUR", BigDecimal("5000.00"), category = "deposit", productCode = "6603")
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module { single<AppVariant> { BusinessVariant(app, get(), get(NbApplicationPreferences.qualifier())) } })
        }
        signIn(user.customerId)
    }

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    /**
     * Opens the deposit's warning as its product page does (AccountProductOverviewFragment): with the loaded product's
     * id and displayName; returns the warning once the account has loaded.
     */
    private fun openWarning(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        var loaded: Result<app.deposit.Account>? = null
        GlobalContext.get().get<DataSource>().openItem(deposit.id, false).l({ loaded = Result.success(it) }, { loaded = Result.failure(it) })
        while (loaded == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val product = loaded!!.getOrThrow()
        val fragment = TorriRexWarningFragment().apply {
            arguments = Bundle().apply { putString("PRODUCT_ID_KEY", product.id); putString("PRODUCT_CODE_KEY", product.displayName.orEmpty()) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        for (i in 0 until 300) {
            if (fragment.requireView().isShown) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return fragment.requireView()
    }

    @Test
    fun balanceBelowTheLowestAllowedIsWarnedOf() {
        BankApiServer.state.book(deposit, BigDecimal("-4600.00"), "Withdrawal", null, null, null)
        val warning = openWarning()
        assertTrue(warning.isShown)
        val status = warning.findViewById<NccStatus>(nb.features.accounts.R.id.torri_rex_status).binding
        assertEquals("Balance outside the allowed range", status.titleLabel.text.toString())
        assertEquals("The balance is below the lowest allowed balance of 1,000.", status.fullTextLabel.text.toString())
    }

    @Test
    fun balanceAboveTheHighestAllowedIsWarnedOf() {
        BankApiServer.state.book(deposit, BigDecimal("55000.00"), "Deposit", null, null, null)
        val status = openWarning().findViewById<NccStatus>(nb.features.accounts.R.id.torri_rex_status)
        assertTrue(status.isShown)
        assertEquals("The balance is above the highest allowed balance of 50,000.", status.binding.fullTextLabel.text.toString())
    }

    @Test
    fun balanceInsideTheRangeShowsNoWarning() {
        assertFalse(openWarning().isShown)
    }
}
