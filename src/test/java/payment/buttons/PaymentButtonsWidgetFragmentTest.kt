package payment.buttons

import android.os.Looper
import android.view.View
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import app.auth.storage.EncryptedAuthContextStore
import app.auth.storage.PlaybackStore
import app.billing.PaymentAction
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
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
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.UserAuthorisationPermissions
import permissions2.PermissionRules

/** Job F13: the payment shortcuts widget's own-transfer shortcut opens the payment screen for an own transfer. */
@RunWith(RobolectricTestRunner::class)
class PaymentButtonsWidgetFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin() }

    @Test
    fun ownTransferShortcutOpensTheTransferForm() {
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module {
                // Robolectric has no Android keystore for the encrypted preferences.
                single<PlaybackStore> { EncryptedAuthContextStore(app.getSharedPreferences("auth", 0)) }
                // The user's rights, as the sign-in fills them: payments and own transfers may be made.
                single { UserAuthorisationPermissions(get<FeatureFlags>()) { PermissionRules(listOf("PAYMENTS_READ", "PAYMENTS_WRITE", "PAYMENTS_OWN_TRANSFERS_WRITE")) } }
            })
        }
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
