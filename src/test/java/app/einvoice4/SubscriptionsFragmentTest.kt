package app.einvoice4

import android.os.Looper
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.identity.Subscription
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccDoubleTextItem
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The e-invoice subscriptions list shows the invoicers the user subscribed to, and a row opens that subscription. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun subscribedInvoicerIsListedAndOpens() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        BankApiServer.state.addRecord(user.customerId, "einvoices", JsonObject().apply {
            addProperty("subscription_id", "SUB-1")
            addProperty("invoicer_id", "INV-7")
            addProperty("invoicer_name", "Helsinki Energy")
            addProperty("invoice_type", "Electricity")
        }, "subscription_id")
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(faq.model.common.uitoolkit.R.style.AppTheme)
            setContentView(faq.model.common.uitoolkit.R.layout.navigation_base_activity)
        }
        val fragment = SubscriptionsFragment()
        activity.supportFragmentManager.beginTransaction().add(faq.model.common.uitoolkit.R.id.navigation_content_frame, fragment).commitNow()

        val list = { fragment.requireView().findViewWithTag<RecyclerView>("subscriptions") }
        val row = {
            list().measure(0, 0); list().layout(0, 0, 1080, 1920)
            (0 until list().childCount).map { list().getChildAt(it) }.firstOrNull { it is NccDoubleTextItem }
        }
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (row() != null) break
            Thread.sleep(10)
        }
        assertEquals("Helsinki Energy", (row() as NccDoubleTextItem).primaryText?.toString())

        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        // EinvoiceActivity (internal to the app) on its subscription screen: request code 6554 with the subscription.
        assertEquals("nb.features.einvoicemanagement.view.EinvoiceActivity", started.component?.className)
        assertEquals(6554, started.getIntExtra("einvoice_request_code", 0))
        assertEquals("SUB-1", IntentCompat.getParcelableExtra(started, "einvoice_subscription", Subscription::class.java)?.subscriptionId)
    }
}
