package nb.features.savings.views.investorclassification

import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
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
import testsupport.ComposeNodes
import testsupport.signIn

/**
 * The investor classification shows the trading terms; signing it confirms the classification at the bank and
 * opens the signing of the order the bank returns with it.
 */
@RunWith(RobolectricTestRunner::class)
class InvestorClassificationV2FragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun classificationIsConfirmedAndSigned() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(R.style.AppTheme)
            setContentView(FrameLayout(this).apply { id = R.id.navigation_content_frame })
        }
        // As the savings navigator opens it before the fund search for a customer not yet classified.
        val fragment = InvestorClassificationV2Fragment().apply {
            arguments = bundleOf("SCREEN_TO_PROCEED_EXTRA" to InvestorClassificationV2Fragment.ScreenToProceed.SEARCH_FUND_MWA)
        }
        activity.supportFragmentManager.beginTransaction().replace(R.id.navigation_content_frame, fragment).commitNow()
        val sign = activity.getString(R.string.G_Sign)
        for (i in 0 until 100) {
            if (sign in ComposeNodes.texts(fragment.requireView())) break
            Thread.sleep(20)
        }
        assertTrue(ComposeNodes.texts(fragment.requireView()).toString(), sign in ComposeNodes.texts(fragment.requireView()))
        ComposeNodes.click(fragment.requireView(), sign)
        for (i in 0 until 100) {
            if (shadowOf(activity).peekNextStartedActivity() != null) break
            Thread.sleep(20)
            ComposeNodes.idle()
        }

        val agreement = BankApiServer.state.records(user.customerId, "savings-agreements")["fi_customer_classification"]!!
        assertEquals("CONFIRMED", agreement.get("status").asString)
        val signing = shadowOf(activity).nextStartedActivity
        assertEquals(SigningActivity::class.java.name, signing.component!!.className)
        assertEquals(agreement.get("signature_id").asString, signing.getStringExtra("signable"))
        ComposeNodes.close(activity)
    }
}
