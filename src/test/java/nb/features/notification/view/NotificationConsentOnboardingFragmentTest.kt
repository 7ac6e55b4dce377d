package nb.features.notification.view

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.account2.NotificationConsentStore
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.consent7.ConsentsApi
import bankapi.BankApiServer
import bankapi.TestUser
import consent.consentModule
import consent2.ConsentViewModel
import consent2.ConsentViewModel.SelectionState
import navigation.navigationModule
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit

/** Job N5: the onboarding prompt shows the bank's push-notification consent text, and accepting it saves the consent at the bank. */
@RunWith(RobolectricTestRunner::class)
class NotificationConsentOnboardingFragmentTest {

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        while (!done()) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun acceptingSavesThePushConsent() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0)
        startKoin {
            modules(navigationModule, consentModule, module {
                single<FeatureFlags> { object : FeatureFlags() { override fun isEnabled(feature: FeatureFlag) = false } }
                single { NotificationConsentStore(prefs) }
                single { retrofit.create(ConsentsApi::class.java) }
                viewModel { ConsentViewModel(get(), RxBus) }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val fragment = NotificationConsentOnboardingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.consentViewModel.uiState.value !is SelectionState.Loading }
        shadowOf(Looper.getMainLooper()).idle()

        val binding = fragment.viewBinding!!
        assertEquals("Notifications about your banking", binding.consentDescription.text.toString())
        // NccButton hands its click listener to the button inside it.
        binding.buttonAccept.touchables.first { it is android.widget.Button }.performClick()
        idleUntil { fragment.consentViewModel.uiState.value !is SelectionState.Loading }
        assertEquals(SelectionState.SuccessSelection(true), fragment.consentViewModel.uiState.value)
        assertEquals(true, BankApiServer.state.consents[user.customerId]?.get("push-notification"))
        assertTrue(prefs.getBoolean("notification_consent_prompted_in_onboarding", false))
    }
}
