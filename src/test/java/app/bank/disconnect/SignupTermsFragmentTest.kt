package app.bank.disconnect

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.overview.MainFragmentActivity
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
import testsupport.ProgramHost
import testsupport.signIn

/** The sign-up terms show the bank's consent for other banks' data (its text comes on the main thread). */
@RunWith(RobolectricTestRunner::class)
class SignupTermsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun termsShowTheBanksConsent() {
        ProgramHost.prepare()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // As the consent screen's terms link opens it (ScreenActionCallback, TinkConsentFragment): outside onboarding.
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, SignupTermsFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS,
                bundleOf("tink_consent_onboarding" to false, "tink_onboarding_offer" to false))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val title = { activity.findViewById<TextView>(nb.features.tink_common.R.id.customer_consent_title)?.text?.toString() }
        val consent = "Your accounts in other banks shown in this app"
        for (i in 0 until 300) {
            if (title() == consent) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()
        assertEquals(consent, title())
    }
}
