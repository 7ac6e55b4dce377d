package app.dispatch8

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.billing.ConfirmState
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.factories.NumberFormats
import app.product.ProductService
import bankapi.BankApiServer
import bankapi.Payment
import bankapi.TestUser
import com.cydalia.nb.NdhmfiVariant
import com.cydalia.ncc.NccDoubleTextItem
import featureflags.featureFlagsModule
import navigation.navigationModule
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payments.paymentsModule
import permissions.UserAuthorisationPermissions
import permissions2.PermissionRules
import retrofit2.Retrofit
import session.SessionManager
import testsupport.signedInRetrofit
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.LocalDate

/** Job F1: the payments overview lists the bank's rejected and upcoming (confirmed) payments under their headings. */
@RunWith(RobolectricTestRunner::class)
class PaymentsOverviewFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun overviewListsPaymentGroups() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        val user = TestUser.create()
        val due = LocalDate.now().plusDays(5)
        listOf("REJECTED", "CONFIRMED", "CONFIRMED").forEachIndexed { i, status ->
            BankApiServer.state.payments["PAY-T$i"] = Payment("PAY-T$i", user.customerId, user.current.id, "FI2112345600000785",
                "Recipient $i", BigDecimal("12.50"), "EUR", "Rent", null, due, "NORMAL", status)
        }
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        val app = RuntimeEnvironment.getApplication()
        // The repository keeps the session manager and product service but reads neither while listing payments.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionManager::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as SessionManager
        startKoin {
            modules(navigationModule, featureFlagsModule, paymentsModule, module {
                single<AppVariant> { NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)) }
                single { RxBus }
                single<Retrofit>(AuthenticatingRetrofit.create(true)) { retrofit }
                single { session }
                single<ProductService> { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProductService::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as ProductService }
                single { UserAuthorisationPermissions(get<FeatureFlags>()) { PermissionRules(listOf("PAYMENTS_READ", "PAYMENTS_WRITE")) } }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val fragment = PaymentsOverviewFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(nb.features.payment.R.id.payments_list)
        val expected = listOf(
            "${activity.getString(ConfirmState.REJECTED.titleRes)} (${NumberFormats.formatInteger(1)})",
            "${activity.getString(ConfirmState.CONFIRMED.titleRes)} (${NumberFormats.formatInteger(2)})",
        )
        var shown = emptyList<String>()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            shown = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? NccDoubleTextItem)?.primaryText?.toString() }
            if (shown == expected) break
            Thread.sleep(10)
        }
        assertEquals(expected, shown)
    }
}
