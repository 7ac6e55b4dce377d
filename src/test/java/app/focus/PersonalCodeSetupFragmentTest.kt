package app.focus

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.cache.task.RequestClientListener
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.ncc.NccInputField
import faq.model.common.uitoolkit.R
import featureflags.featureFlagsModule
import logging.loggingModule
import navigation.navigationModule
import nb.common.config.configModule
import nb.features.authentication.signing.SigningActivity
import network.networkModule
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import passcode.passcodeModule
import storage.storageModule

/** Job B7: a chosen and confirmed personal code is saved at the bank once the user has signed. */
@RunWith(RobolectricTestRunner::class)
class PersonalCodeSetupFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun confirmedCodeIsSavedAfterSigning() {
        BankApiServer.start().also { BankApiServer.reset() }
        val customerId = TestUser.create().customerId
        val token = BankApiServer.signIn.signInDirectly(customerId).accessToken
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(storageModule, configModule, featureFlagsModule, navigationModule, loggingModule, networkModule, passcodeModule,
                module {
                    single<RequestClientListener> {
                        object : RequestClientListener {
                            override fun getClient(host: String?) = client
                            override fun onConnectivityChanged(connected: Boolean) = Unit
                        }
                    }
                })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = PersonalCodeSetupFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val input = fragment.requireView().findViewById<NccInputField>(nb.features.authentication.R.id.setup_personal_code_input)

        // A sequence is refused; a valid code is asked for again and, once confirmed, signing starts.
        input.setText("1234")
        assertNotNull(input.getErrorMessage())
        fragment.binding!!.setupTryAgainButton.performClick()
        input.setText("2580")
        idleUntil { fragment.binding!!.setupTitle.text == activity.getString(R.string.PersonalCode_Create_Confirm_Title) }
        input.setText("2580")
        shadowOf(Looper.getMainLooper()).idle()
        val signing = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SigningActivity::class.java.name, signing.intent.component?.className)
        assertNull(BankApiServer.state.records(customerId, "personal-codes")["self"])

        shadowOf(activity).receiveResult(signing.intent, Activity.RESULT_OK, Intent())
        idleUntil { BankApiServer.state.records(customerId, "personal-codes")["self"] != null }
        assertNotNull(BankApiServer.state.records(customerId, "personal-codes")["self"])
    }
}
