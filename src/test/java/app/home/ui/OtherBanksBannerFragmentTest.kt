package app.home.ui

import android.content.Intent
import android.os.Looper
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccPanel
import nb.features.overview.MainFragmentActivity
import nb.features.tink_common.enrol.view.TinkConsentFragment
import org.junit.After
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
import testsupport.ProgramHost

/** The home's other-banks banner opens the consent screen that starts connecting accounts in other banks. */
@RunWith(RobolectricTestRunner::class)
class OtherBanksBannerFragmentTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun bannerOpensTheOtherBanksConsent() {
        ProgramHost.prepare()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(TestUser.create().customerId)
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, OtherBanksBannerFragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        (activity.supportFragmentManager.fragments.single().requireView() as NccPanel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.fragments
        assertTrue(shown.toString(), shown.any { it is TinkConsentFragment })
        ProgramHost.rethrowUncaught()
    }
}
