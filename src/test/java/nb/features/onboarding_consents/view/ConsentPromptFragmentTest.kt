package nb.features.onboarding_consents.view

import androidx.fragment.app.FragmentActivity
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import testsupport.ComposeNodes

/** In the onboarding's consent prompt, system back asks whether to log out instead of leaving the flow. */
@RunWith(RobolectricTestRunner::class)
class ConsentPromptFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun backAsksForLogoutConfirmation() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ConsentPromptFragment()).commitNow()
        ComposeNodes.idle()

        activity.onBackPressedDispatcher.onBackPressed()
        ComposeNodes.idle()
        assertFalse(activity.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(app.getString(R.string.Onboarding_Back) in ComposeNodes.texts(dialog.window!!.decorView))
        dialog.dismiss()
        ComposeNodes.close(activity)
    }
}
