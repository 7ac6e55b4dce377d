package nb.features.notification.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.BalanceAlertFragment
import app.navigation.NotificationsEnforcementFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccSwitch
import com.google.gson.JsonObject
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import testsupport.loadPermissions
import testsupport.signIn

/**
 * The Profile tab's Notifications row opens the notification settings (Airship taken off at the program's start), which list
 * this device's subscriptions at the bank and save a switched one; with no device registered they lead to the
 * registration screen (N5).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class NotificationsSettingsFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val application = RuntimeEnvironment.getApplication()
    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun tearDown() {
        app.scanner2.NotificationConsentHandler.setAirshipPushEnabled(false)
        stopKoin()
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()
    }

    /**
     * Signed in with push notifications accepted, opens the notification settings from the Profile tab's Notifications row.
     * If [registered], push is on and the bank holds this device (by the push token Airship made); else the page turns push on.
     */
    private fun openFromSettings(registered: Boolean): OverviewActivity {
        if (registered) {
            app.scanner2.NotificationConsentHandler.setAirshipPushEnabled(true)
            val token = com.urbanairship.UAirship.shared().pushManager.pushToken!!
            synchronized(BankApiServer.state) { BankApiServer.state.records(user.customerId, "devices")[token] = JsonObject() }
        }
        synchronized(BankApiServer.state) { BankApiServer.state.consents.getOrPut(user.customerId) { linkedMapOf() }["push-notification"] = true }
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val bar = activity.bottomNavView!!.bottomNav
        bar.selectedItemId = bar.menu.getItem(4).itemId
        val label = application.getString(faq.model.common.uitoolkit.R.string.G_Household_Notifications_Mobile)
        val row = {
            texts(activity.window.decorView).filter { it.text.toString() == label }.firstNotNullOfOrNull { text ->
                generateSequence(text.parent) { it.parent }.firstOrNull { it is com.cydalia.ncc.NccSingleTextItem } as View?
            }
        }
        waitFor { row() != null }
        row()!!.performClick()
        return activity
    }

    @Test
    fun subscriptionsListedAndSwitchSaved() {
        val activity = openFromSettings(true)
        val switch = { texts(activity.window.decorView).filterIsInstance<NccSwitch>().firstOrNull { it.text.toString() == "Offers" } }
        waitFor { switch() != null }
        val shown = activity.supportFragmentManager.fragments.toString() + texts(activity.window.decorView).map { it.text.toString() } +
            activity.supportFragmentManager.fragments.filterIsInstance<NotificationsSettingsFragment>().map { it.presenter.items }
        assertEquals(shown, listOf("Payments", "Cards", "Messages", "Offers"),
            texts(activity.window.decorView).filterIsInstance<NccSwitch>().map { it.text.toString() })
        switch()!!.apply { isPressed = true }.performClick()
        val saved = { synchronized(BankApiServer.state) { BankApiServer.state.records(user.customerId, "subscriptions")["offers"] } }
        waitFor { saved() != null }
        assertEquals(true, saved()?.get("enabled")?.asBoolean)
    }

    @Test
    fun noRegisteredDeviceLeadsToRegistration() {
        val activity = openFromSettings(false)
        val enforcement = { activity.supportFragmentManager.fragments.filterIsInstance<NotificationsEnforcementFragment>().firstOrNull() }
        waitFor { enforcement()?.view != null }
        assertTrue(activity.supportFragmentManager.fragments.toString(), enforcement()?.registrationMissing == true)
    }

    /** A registered device's settings list; an account's row opens its balance alerts, and the under alert is saved at the bank. */
    @Test
    fun balanceAlertSavedFromAccountRow() {
        val activity = openFromSettings(true)
        val name = { texts(activity.window.decorView).firstOrNull { it.text.toString() == "Current account" } }
        waitFor { name() != null }
        var row: View = name()!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val alert = { activity.supportFragmentManager.fragments.filterIsInstance<BalanceAlertFragment>().firstOrNull() }
        waitFor { alert()?.isResumed == true }
        val binding = alert()!!.binding!!
        binding.balanceAlertUnderSwitch.findViewById<CompoundButton>(com.cydalia.ncc.R.id.switch_item).performClick()
        binding.balanceAlertUnderInput.input.setText("150")
        shadowOf(activity).clickMenuItem(nb.features.notification.R.id.balance_alert_save)
        val saved = { synchronized(BankApiServer.state) { BankApiServer.state.records(user.customerId, "balance-notifications").values.firstOrNull() } }
        waitFor { saved() != null }
        val under = saved()!!.getAsJsonObject("balance_alerts").getAsJsonObject("under")
        assertEquals(true, under.get("enabled").asBoolean)
        assertEquals(150, under.get("balance").asInt)
        // The bank keeps the account's own data beside the saved alerts, so its row reloads with its name.
        assertEquals("Current account", saved()!!.get("account_name").asString)
    }
}
