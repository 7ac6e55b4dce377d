package nb.features.notification.view

import android.content.Intent
import android.os.Looper
import android.view.View
import app.async2.ResultSource
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.onboarding.OnboardServicesActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import testsupport.signIn
import java.time.Duration

/** After login, onboarding prompts for push notifications; allowing them saves the consent at the bank. */
@RunWith(RobolectricTestRunner::class)
class NotificationConsentOnboardingFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(20)
        }
    }

    @Test
    fun allowingSavesThePushConsent() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        // The onboarding steps that the login then finds pending (app.login2.LoginFlowController.checkOnboardingStatus).
        var status: Any? = null
        GlobalContext.get().get<ResultSource>().observe().subscribeOn(Schedulers.io()).subscribe({ status = it }, { status = it })
        idleUntil { status != null }
        val intent = Intent(app, OnboardServicesActivity::class.java).putExtra("onboarding_service_status", status as android.os.Parcelable)
        val services = Robolectric.buildActivity(OnboardServicesActivity::class.java, intent).setup().get()

        // No personal code yet: the user chooses to create one, then skips it for now (the setup's menu).
        val createCode = { services.findViewById<View>(nb.features.authentication.R.id.personal_code_overview_positive_button) }
        idleUntil { createCode()?.isShown == true && createCode()!!.findViewById<View>(com.cydalia.ncc.R.id.ncc_button).hasOnClickListeners() }
        createCode()!!.findViewById<View>(com.cydalia.ncc.R.id.ncc_button)!!.performClick()
        idleUntil { services.supportFragmentManager.fragments.any { it is app.focus.PersonalCodeSetupFragment && it.isResumed } }
        shadowOf(services).clickMenuItem(nb.features.authentication.R.id.menu_onboarding_skip)
        idleUntil { "Allow" in ComposeNodes.texts(services.window.decorView) }
        assertTrue("${services.supportFragmentManager.fragments} ${ComposeNodes.texts(services.window.decorView)}",
            services.supportFragmentManager.fragments.any { it is NotificationConsentOnboardingFragment })
        ComposeNodes.click(services.window.decorView, "Allow")
        idleUntil { services.isFinishing }
        assertEquals(true, BankApiServer.state.consents[user.customerId]?.get("push-notification"))
        ComposeNodes.close(services)
    }
}
