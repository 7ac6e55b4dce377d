package app.dispatch8

import accounts.cards.widget.ProductAccountWidget
import accounts.view.UpcomingPaymentsFragment2
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import nb.features.overview.OverviewActivity
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.payment.overview.view.RejectedPaymentsFragment
import nb.features.payment.overview.view.UpcomingPaymentsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.time.Duration
import java.time.LocalDate

/**
 * The payments overview lists the bank's rejected and upcoming (confirmed) payments under their headings, and a
 * heading opens its list; the account page's upcoming payments link lists the account's confirmed payment, whose row opens its details.
 */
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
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
                "Recipient $i", BigDecimal("12.50"), "EUR", "Rent", "RF${18 + i}539007547034", due, "NORMAL", status)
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
        // The confirmed payments have their own references and one currency, so their group shows the total.
        val confirmed = (0 until list()!!.childCount).mapNotNull { list()!!.getChildAt(it) as? NccDoubleTextItem }.first { it.primaryText?.toString() == expected[1] }
        assertEquals(NumberFormats.formatAmount(null, BigDecimal("25.00")), confirmed.secondPrimaryText?.toString())

        // The rejected group opens its list, with the rejected payment.
        (0 until list()!!.childCount).map { list()!!.getChildAt(it) }.first { (it as? NccDoubleTextItem)?.primaryText?.toString() == expected[0] }.performClick()
        val rejected = { all(activity.supportFragmentManager).filterIsInstance<RejectedPaymentsFragment>().firstOrNull { it.view != null }?.paymentsRecyclerView }
        val rows = { rejected()?.run { measure(0, 0); layout(0, 0, 1080, 1920); texts(this) } ?: emptyList() }
        idleUntil { "Recipient 0" in rows() }
        assertEquals(listOf("Recipient 0"), rows().filter { it.startsWith("Recipient") })
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun accountPageLinkListsTheConfirmedPayment() {
        BankApiServer.start()
        BankApiServer.reset()
        val user = TestUser.create()
        BankApiServer.state.payments["PAY-A"] = Payment("PAY-A", user.customerId, user.current.id, "FI2112345600000785",
            "Anna Virtanen", BigDecimal("42.00"), "EUR", "Rent", null, LocalDate.now().plusDays(5), "NORMAL", "CONFIRMED")
        BankApiServer.state.payments["PAY-B"] = Payment("PAY-B", user.customerId, user.savings.id, "FI2112345600000785",
            "Power Company", BigDecimal("63.10"), "EUR", "Power", null, LocalDate.now().plusDays(9), "NORMAL", "UNCONFIRMED")
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        testsupport.loadPermissions()

        // Home: the current account's row opens the account page, whose upcoming payments link opens the list.
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val fragments = { all(activity.supportFragmentManager) }
        val row = { fragments().filterIsInstance<ProductAccountWidget>().firstOrNull { it.title == user.current.id && it.view != null }?.binding?.twoRowProduct?.root }
        idleUntil { row()?.isShown == true }
        row()!!.performClick()
        val link = { fragments().filterIsInstance<UpcomingPaymentsFragment2>().firstOrNull { it.view?.isShown == true }?.requireBinding()?.contentView }
        idleUntil { link()?.isShown == true }
        link()!!.performClick()
        val list = { fragments().filterIsInstance<UpcomingPaymentsFragment>().firstOrNull { it.view != null }?.paymentsRecyclerView }
        val payment = {
            list()?.run { measure(0, 0); layout(0, 0, 1080, 1920); (0 until childCount).map { getChildAt(it) }.firstOrNull { "Anna Virtanen" in texts(it) } }
        }
        idleUntil { payment() != null }
        assertTrue("list shows ${list()?.let { texts(it) }}", payment() != null)
        assertTrue(texts(list()!!).none { "Power Company" in it })

        payment()!!.performClick()
        val details = { fragments().filterIsInstance<PaymentDetailsFragment>().firstOrNull { it.view != null }?.requireBinding()?.recyclerView }
        val recipient = { details()?.let { ArrayList<View>().also { v -> it.findViewsWithText(v, "Anna Virtanen", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } == true }
        idleUntil(recipient)
        assertTrue(recipient())
    }
}
