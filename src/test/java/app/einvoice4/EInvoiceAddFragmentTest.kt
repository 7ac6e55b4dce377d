package app.einvoice4

import android.os.Looper
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.einvoice.subscription.InvoicerPresenter
import app.identity.Invoicer
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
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

/** The e-invoice add screen subscribes the customer to the invoicer with the identification they typed. */
@RunWith(RobolectricTestRunner::class)
class EInvoiceAddFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError(what)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun addSendsTheSubscriptionAndFinishes() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // The invoicer as the search list gives it (EInvoiceAddFragment reads its details from the bank again).
        val invoicer = Invoicer(
            invoicerId = "CRED-1", invoicerName = "Energy Company", officialName = null, streetAddress = null, postBox = null,
            townAddress = null, postalCode = null, countryCode = null, invoiceType = null, invoiceCategory = null, webAddress = null,
            subscriptionAddress = null, subscriptionTicketType = null, identificationInstructions = null,
            identificationKey1 = "Customer number", identificationKey2 = null, identificationRules1 = null, identificationRules2 = null,
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(faq.model.common.uitoolkit.R.style.AppTheme)
            setContentView(faq.model.common.uitoolkit.R.layout.navigation_base_activity)
        }
        val fragment = EInvoiceAddFragment().apply { arguments = bundleOf("einvoice_invoicer" to invoicer) }
        activity.supportFragmentManager.beginTransaction().add(faq.model.common.uitoolkit.R.id.navigation_content_frame, fragment).commitNow()
        waitUntil("the invoicer and the customer were not loaded") { (fragment.presenter as InvoicerPresenter).invoiceRequest != null }

        fragment.getBinding().einvoiceIdentificationValue1.setText("123456")
        // NccButton hands its click listener to the button inside it.
        fragment.getBinding().einvoiceAddButton.touchables.first { it is Button }.performClick()
        waitUntil("the screen did not close") { activity.isFinishing }

        val subscription = BankApiServer.state.records(user.customerId, "einvoices").values.single()
        assertEquals("CRED-1", subscription.get("invoicer_id").asString)
        assertEquals("123456", subscription.get("invoice_id1").asString)
        // The screen closes with the created result for its caller.
        assertTrue(activity.isFinishing)
        assertEquals(6523, shadowOf(activity).resultCode)
    }
}
