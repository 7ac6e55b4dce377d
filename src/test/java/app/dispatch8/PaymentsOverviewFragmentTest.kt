package app.dispatch8

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.billing.ConfirmState
import app.factories.NumberFormats
import app.navigation6.ActivityNavigator
import app.permissions.AuthorisationService
import app.permissions.PermissionsCache
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.Payment
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun overviewListsPaymentGroups() {
        BankApiServer.start()
        BankApiServer.reset()
        val user = TestUser.create()
        val due = LocalDate.now().plusDays(5)
        listOf("REJECTED", "CONFIRMED", "CONFIRMED").forEachIndexed { i, status ->
            BankApiServer.state.payments["PAY-T$i"] = Payment("PAY-T$i", user.customerId, user.current.id, "FI2112345600000785",
                "Recipient $i", BigDecimal("12.50"), "EUR", "Rent", null, due, "NORMAL", status)
        }
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // The sign-in loads the session's permissions (app.login.LoginPermissionsProvider).
        PermissionsCache.instance?.cachedPermissions = null
        GlobalContext.get().get<AuthorisationService>().permissions.subscribe()
        idleUntil { PermissionsCache.instance?.cachedPermissions != null }

        // As the navigation router opens the payments overview (app.navigation4.ScreenHost).
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ActivityNavigator.startMainFragmentActivity(from, FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val list = { activity.findViewById<RecyclerView>(nb.features.payment.R.id.payments_list) }
        val expected = listOf(
            "${activity.getString(ConfirmState.REJECTED.titleRes)} (${NumberFormats.formatInteger(1)})",
            "${activity.getString(ConfirmState.CONFIRMED.titleRes)} (${NumberFormats.formatInteger(2)})",
        )
        val shown = {
            list()?.run {
                measure(0, 0); layout(0, 0, 1080, 1920)
                (0 until childCount).mapNotNull { (getChildAt(it) as? NccDoubleTextItem)?.primaryText?.toString() }
            }
        }
        idleUntil { shown() == expected }
        assertEquals(expected, shown())
    }
}
