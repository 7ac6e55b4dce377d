package nb.features.datausage.onboarding.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.solo.migration.OnboardingServiceStatus
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccButton
import nb.features.datausage.R
import nb.features.onboarding.OnboardServicesActivity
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

/** The onboarding's data-usage step shows the usage and crash consents, and "accept all" gives both at the bank and ends the step. */
@RunWith(RobolectricTestRunner::class)
class DataUsageOnboardingFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun acceptAllGivesBothConsents() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)

        val intent = Intent(app, OnboardServicesActivity::class.java)
            .putExtra("onboarding_service_status", OnboardingServiceStatus(isDataUsageConsentMissing = true))
        val activity = Robolectric.buildActivity(OnboardServicesActivity::class.java, intent).setup().get()
        val shown = { texts(activity.window.decorView) }
        idleUntil { shown().contains("Reports of the app's crashes") }
        // Usage analytics in the first section, crash analytics in the second.
        assertTrue(shown().toString(), texts(activity.findViewById(R.id.consent_switch1)).contains("Analytics of how the app is used"))
        assertTrue(shown().toString(), texts(activity.findViewById(R.id.consent_switch2)).contains("Reports of the app's crashes"))

        // NccButton hands its click listener to the button inside it.
        activity.findViewById<NccButton>(R.id.accept_button1).touchables.first { it is Button }.performClick()
        idleUntil { activity.isFinishing }

        val consents = BankApiServer.state.consents[user.customerId]
        assertEquals(true, consents?.get("usage-analytics"))
        assertEquals(true, consents?.get("crash-analytics"))
        // No step is left, so the onboarding screen closes as done.
        assertTrue(activity.isFinishing)
        assertEquals(2431, shadowOf(activity).resultCode)
    }
}
