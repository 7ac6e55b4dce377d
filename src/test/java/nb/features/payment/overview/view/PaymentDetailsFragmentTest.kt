package nb.features.payment.overview.view

import android.content.DialogInterface
import android.os.Looper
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
import java.time.LocalDate

/** Job F8: a payment's details show its recipient and paying account, and deleting it from there removes it at the bank. */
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
}
