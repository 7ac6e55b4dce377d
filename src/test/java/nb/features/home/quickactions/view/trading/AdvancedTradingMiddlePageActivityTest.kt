package nb.features.home.quickactions.view.trading

import android.content.SharedPreferences
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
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

/** On the advanced trading page, hiding it for a week and going on to advanced trading saves the choice and closes the page with the result that opens the investor quick action (3). */
@RunWith(RobolectricTestRunner::class)
class AdvancedTradingMiddlePageActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun goOnToAdvancedTradingHiddenForAWeek() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // As TradingProductsLauncher opens it for a customer with savings products.
        val activity = Robolectric.buildActivity(AdvancedTradingMiddlePageActivity::class.java).setup().get()
        val root = activity.window.decorView
        ComposeNodes.click(root, activity.getString(R.string.MoneyTab_Advanced_Trading_Guidance_Hide_For_Week))
        ComposeNodes.click(root, activity.getString(R.string.MoneyTab_Advanced_Trading_Guidance_Go_To_Noi))
        for (i in 0 until 100) {
            if (activity.isFinishing) break
            Thread.sleep(20)
            ComposeNodes.idle()
        }

        assertTrue(activity.isFinishing)
        assertEquals(3, shadowOf(activity).resultCode)
        assertTrue(GlobalContext.get().get<SharedPreferences>().contains("atmp_hide_key"))
        ComposeNodes.close(activity)
    }
}
