package nb.features.payment.overview.view

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import agreements.AgreementServicesService
import app.billing.ConfirmState
import app.factories.NumberFormats
import app.navigation6.ActivityNavigator
import app.payment.ui.PaymentFormFragment
import app.ui6.FragmentType
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.overview.MainFragmentActivity
import nb.features.payment.pay.view.PaymentActivity
import org.koin.core.context.GlobalContext
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.loan.invoice.Reservation
import bankapi.BankApiServer
import bankapi.Payment
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccTopHeaderButtonContainer
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate

/**
 * A payment's details show its recipient and paying account, and deleting it from there removes it at the bank;
 * its Edit opens the payment form with the paying account and amount.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentDetailsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun paymentIsShownAndDeleted() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        BankApiServer.state.payments["PAY-D1"] = Payment("PAY-D1", user.customerId, user.current.id, "FI2112345600000785",
            "Anna Virtanen", BigDecimal("42.00"), "EUR", "Rent", null, LocalDate.now().plusDays(5), "NORMAL", "CONFIRMED")
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(R.style.AppTheme)
            setContentView(R.layout.navigation_base_activity)
        }
        val fragment = PaymentDetailsFragment().apply {
            arguments = bundleOf("EXTRA_PAYMENT_DATA" to Reservation(Reservation.Builder().apply { externalId = "PAY-D1" }))
        }
        activity.supportFragmentManager.beginTransaction().add(R.id.navigation_content_frame, fragment).commitNow()

        val header = { activity.findViewById<ViewGroup>(R.id.collapsing_toolbar_content).getChildAt(0) as NccTopHeaderButtonContainer }
        val delete = activity.getString(R.string.G_Delete)
        val deleteButton = {
            val buttons = header().buttons
            (0 until buttons.size()).map { buttons.valueAt(it) }.firstOrNull { it.visibility == android.view.View.VISIBLE && it.getText() == delete }
        }
        idleUntil { deleteButton() != null }
        assertEquals("Anna Virtanen", header().title?.toString())
        // The amount spans the header's width rather than 1 px, so it can be read.
        assertTrue(header().findViewById<View>(com.cydalia.nb.R.id.balance).width > 100)
        // The details list shows the payment's rows, the recipient among them.
        val rows = fragment.requireBinding().recyclerView
        val recipient = { ArrayList<View>().also { rows.findViewsWithText(it, "Anna Virtanen", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        idleUntil(recipient)
        assertTrue(recipient())
        // The paying account is shown by its name, as the account rows show it.
        val from = { ArrayList<View>().also { rows.findViewsWithText(it, user.current.productName, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        idleUntil(from)
        assertTrue(from())

        deleteButton()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("NbDialog") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { "PAY-D1" !in BankApiServer.state.payments }

        assertFalse("PAY-D1" in BankApiServer.state.payments)
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    @Test
    fun editOpensTheFormWithTheAccountAndAmount() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        user.agreement.services += "payment"
        BankApiServer.state.payments["PAY-E"] = Payment("PAY-E", user.customerId, user.savings.id, "FI2112345600000785",
            "Power Company", BigDecimal("63.10"), "EUR", "Power", null, LocalDate.now().plusDays(9), "NORMAL", "UNCONFIRMED")
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        testsupport.loadPermissions()
        val services = GlobalContext.get().get<AgreementServicesService>()
        services.getItems(true).subscribe({ }, { })
        settle { services.isReady() }

        // Payments overview -> the unconfirmed group -> the payment's row -> its details.
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ActivityNavigator.startMainFragmentActivity(from, FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val heading = "${activity.getString(ConfirmState.UNCONFIRMED.titleRes)} (${NumberFormats.formatInteger(1)})"
        val groups = { activity.findViewById<RecyclerView>(nb.features.payment.R.id.payments_list)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        val group = { groups()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { (it as? NccDoubleTextItem)?.primaryText?.toString() == heading } } }
        settle { group() != null }
        group()!!.performClick()
        val list = { all(activity.supportFragmentManager).filterIsInstance<UnconfirmedPaymentsFragment>().firstOrNull { it.view != null }?.paymentsRecyclerView }
        val row = { list()?.run { measure(0, 0); layout(0, 0, 1080, 1920); (0 until childCount).map { getChildAt(it) }.firstOrNull { "Power Company" in texts(it) } } }
        settle { row() != null }
        row()!!.performClick()
        val edit = activity.getString(R.string.G_Edit)
        val editButton = {
            (activity.findViewById<ViewGroup>(R.id.collapsing_toolbar_content)?.getChildAt(0) as? NccTopHeaderButtonContainer)?.buttons?.let { b ->
                (0 until b.size()).map { b.valueAt(it) }.firstOrNull { it.visibility == View.VISIBLE && it.getText() == edit }
            }
        }
        settle { editButton() != null }
        editButton()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The form opens on the payment's paying account and amount.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == PaymentActivity::class.java.name }
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started).setup().get()
        val form = payment.supportFragmentManager.fragments.filterIsInstance<PaymentFormFragment>().single()
        settle { form.formPresenter.fromAccount != null }
        assertEquals(user.savings.id, form.formPresenter.fromAccount?.id)
        assertTrue(texts(form.fromAccountPicker!!).toString(), "Savings account" in texts(form.fromAccountPicker!!))
        assertTrue(form.amountField!!.textString, "63.10" in form.amountField!!.textString.replace(',', '.'))
    }
}
