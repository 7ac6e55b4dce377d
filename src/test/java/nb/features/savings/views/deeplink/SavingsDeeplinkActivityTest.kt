package nb.features.savings.views.deeplink

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import testsupport.signIn

/** Job J4: a price-alerts link opens the investment web app on its price-alerts page (the savings links' navigator). */
@RunWith(RobolectricTestRunner::class)
class SavingsDeeplinkActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun priceAlertsLinkOpensTheWebApp() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val link = Intent(app, SavingsDeeplinkActivity::class.java)
            .putExtra("is_deep_link_flag", true).putExtra("service_type", "price-alerts")
        val activity = Robolectric.buildActivity(SavingsDeeplinkActivity::class.java, link).setup().get()
        // The navigator looks the savings customer up at the bank before it opens the web app.
        var started: Intent? = null
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            if (started != null) break
            Thread.sleep(20)
        }
        assertNotNull("nothing opened", started)
        val arguments = started!!.getBundleExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS") as Bundle
        assertEquals("/savings/price-alerts", arguments.getString("webapp"))
    }
}
