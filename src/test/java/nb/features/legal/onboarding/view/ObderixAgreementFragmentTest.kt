package nb.features.legal.onboarding.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import app.consent.ConsentTermsPresenter
import app.solo.migration.OnboardingServiceStatus
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccButton
import nb.features.legal.R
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

/** The pending agreement step shows the bank's agreement, and accepting it records it at the bank and ends the step. */
@RunWith(RobolectricTestRunner::class)
class ObderixAgreementFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun acceptingRecordsTheAgreement() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)

        val intent = Intent(app, OnboardServicesActivity::class.java)
            .putExtra("onboarding_service_status", OnboardingServiceStatus(showObderixAgreement = true))
        val controller = Robolectric.buildActivity(OnboardServicesActivity::class.java, intent).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("OnboardServicesActivity") as ObderixAgreementFragment
        idleUntil { (fragment.presenter as ConsentTermsPresenter).agreementContent != null }
        assertTrue((fragment.presenter as ConsentTermsPresenter).agreementContent!!.contains("ndf_h_dk_obderix"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttons_layout).visibility)
        assertEquals(false, activity.isFinishing)

        // NccButton hands its click listener to the button inside it.
        activity.findViewById<NccButton>(R.id.accept_button).touchables.first { it is Button }.performClick()
        idleUntil { activity.isFinishing }

        val recorded = BankApiServer.state.records(user.customerId, "terms")["ndf_h_dk_obderix"]
        assertEquals("1.0", recorded?.get("version")?.asString)
        // No step is left, so the onboarding screen closes as done.
        assertTrue(activity.isFinishing)
        assertEquals(2431, shadowOf(activity).resultCode)
    }
}
