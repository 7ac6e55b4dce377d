package app.navigation

import android.os.Looper
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.urbanairship.UAirship
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import java.time.Duration

/** The program (Airship set up at its start) registers this device for push at the bank when the user accepts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class NotificationsEnforcementFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    /** Airship stays flying for the rest of the JVM's tests: its push feature goes again. */
    @After
    fun tearDown() {
        app.scanner2.NotificationConsentHandler.setAirshipPushEnabled(false)
        stopKoin()
    }

    @Test
    fun acceptingRegistersThisDeviceForPush() {
        // The user has allowed push notifications: the app turns Airship's push on, and Airship gets this device's token.
        app.scanner2.NotificationConsentHandler.setAirshipPushEnabled(true)
        val user = TestUser.create()
        testsupport.signIn(user.customerId)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val fragment = NotificationsEnforcementFragment().apply { arguments = bundleOf("device_registration_missing" to true) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val devices = BankApiServer.state.records(user.customerId, "devices")
        assertTrue(devices.isEmpty())
        // NccButton hands its click listener to the button inside it.
        fragment.requireView().findViewById<android.view.View>(nb.features.notification.R.id.notifications_enforcement_primary_button)
            .touchables.first { it is Button }.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (devices.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        }
        ProgramHost.rethrowUncaught()
        val device = synchronized(BankApiServer.state) { devices.values.singleOrNull() }
        assertEquals(UAirship.shared().pushManager.pushToken!!, device?.get("device_id")?.asString)
        assertEquals(UAirship.shared().channel.id, device?.get("cloud_id")?.asString)
    }
}
