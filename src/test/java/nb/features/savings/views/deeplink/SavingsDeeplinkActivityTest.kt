package nb.features.savings.views.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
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

/** A price-alerts link from outside opens the investment web app on its price-alerts page, with its executed flag. */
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
        // A link from outside, through the manifest's link entry (DeepLinkDispatch's handler activity).
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://bankapp.example/savings/price-alerts?executed=true"))
        val entry = Class.forName(app.packageManager.resolveActivity(link, 0)!!.activityInfo.name).asSubclass(Activity::class.java)
        val target = shadowOf(Robolectric.buildActivity(entry, link).create().get()).nextStartedActivity
        val activity = Robolectric.buildActivity(SavingsDeeplinkActivity::class.java, target).setup().get()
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
        assertEquals("/savings/price-alerts?executed=true", arguments.getString("webapp"))
    }
}
