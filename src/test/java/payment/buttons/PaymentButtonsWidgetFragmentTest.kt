package payment.buttons

import android.os.Looper
import android.view.View
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import app.billing.PaymentAction
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.payment.pay.view.PaymentActivity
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
import testsupport.loadPermissions
import testsupport.signIn

/** The payment shortcuts widget's own-transfer shortcut opens the payment screen for an own transfer. */
@RunWith(RobolectricTestRunner::class)
class PaymentButtonsWidgetFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun ownTransferShortcutOpensTheTransferForm() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        // The customer's rights, as the sign-in loads them from the bank: payments and own transfers may be made.
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(faq.model.common.uitoolkit.R.style.AppTheme)
            setContentView(faq.model.common.uitoolkit.R.layout.navigation_base_activity)
        }
        val fragment = PaymentButtonsWidgetFragment()
        activity.supportFragmentManager.beginTransaction().add(faq.model.common.uitoolkit.R.id.navigation_content_frame, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.requireView().findViewWithTag<View>(PaymentAction.TRANSFERS.name).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component?.className)
        val data = IntentCompat.getParcelableExtra(started, "EXTRA_PAYMENT_DATA", Reservation::class.java)
        assertEquals(PaymentType.OWN_TRANSFER, data?.paymentType)
    }
}
