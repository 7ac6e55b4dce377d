package accounts.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.account.AccountsApi
import app.account.CacheInvalidator
import app.account.CachedAccountsRepository
import app.account.DataSource
import app.bootstrap.LanguageSettings
import app.cache.task.ClientProvider
import app.common.bus.RxBus
import app.common.features.BaseUrlProvider
import app.common.features.ServiceType
import app.ui6.CrashReporter
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.ncc.NccStatus
import model.serial.JsonDecoder
import nb.common.config.AppVariant
import nb.common.networking.rest.RetrofitFactory
import network.dateTimeGson
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/**
 * Job J2: a flexi deposit's product page warns when the balance is below or above the allowed range of the deposit's
 * terms (as the bank API replacement keeps them for a 6603 account), and shows nothing inside it.
 */
@RunWith(RobolectricTestRunner::class)
class TorriRexWarningFragmentTest {

    /** A business build of the app (segment 1), the variant whose product pages offer flexi deposits; NdhmfiVariant is the private one. */
    class BusinessVariant(prefs: android.content.SharedPreferences) : LanguageSettings(prefs, prefs) {
        override val country = AppVariant.FI
        override val segment = 1
        override val buildEnvironment = AppVariant.BuildEnvironment.RELEASE
        override val productLine = AppVariant.ProductLine.PRODUCTION
        override val versionName = ""
        override val versionNumberCode = 0
    }

    private lateinit var deposit: bankapi.Account

    @Before
    fun setUp() {
        // The account is fetched where it is subscribed, so it has loaded when the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        val user = TestUser.create()
        deposit = BankApiServer.state.openAccount(user.agreement, "Flexi deposit", "EUR", BigDecimal("5000.00"), category = "deposit", productCode = "6603")
        val token = BankApiServer.signIn.signInDirectly(user.customerId).accessToken
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
        val retrofit = RetrofitFactory(object : ClientProvider { override fun getClient(host: String?) = client },
            object : BaseUrlProvider { override fun baseUrl() = baseUrl }, dateTimeGson(), JsonDecoder(), CrashReporter()).build(true)
        val variant = BusinessVariant(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0))
        startKoin {
            modules(module {
                single<AppVariant> { variant }
                // As the accounts definition builds it (ServiceFactoryB kind 5): the authenticating Retrofit, the accounts path, the bus-driven cache.
                single<DataSource> { CachedAccountsRepository(retrofit.create(AccountsApi::class.java), ServiceType.ACCOUNTS.path, CacheInvalidator(RxBus)) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
        RxJavaPlugins.reset()
    }

    /**
     * Opens the product page's warning for the deposit once its account has loaded, with the loaded account's id and
     * product code; returns the warning. (The account page, AccountProductOverviewFragment, hands it the product's
     * displayName, which app.deposit.Account answers with its name rather than its code.)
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
            arguments = Bundle().apply { putString("PRODUCT_ID_KEY", product.id); putString("PRODUCT_CODE_KEY", product.productCode) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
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
