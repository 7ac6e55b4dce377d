package app.navigation4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.microwebapps.CalvaFenActivity
import kotlinx.coroutines.runBlocking
import nb.features.featurescommon.deeplink.PreAuthCallDeepLinkActivity
import nb.features.featurescommon.deeplink.ProductStoreDeepLinkActivity
import nb.features.support.view.deeplink.SupportDeeplinkActivity
import nb.features.savings.views.deeplink.SavingsDeeplinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import testsupport.signIn

/**
 * Links reach their screens as DeepLinkDispatch delivers them. A link from outside goes through the
 * manifest's link entry and the program's registries to the screen whose template it matches, with its parameters;
 * an in-app link that the program's DeepLinkHandler posts goes through the open web app screen's DeepLinkDelegate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class DeepLinkHandlerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    @After
    fun stop() = stopKoin()

    /** The screen that [link] is delivered to by the manifest's activity for its URI (the link entry). */
    private fun deliver(link: Intent): Intent {
        val entry = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        val activity = Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity::class.java), link).create().get()
        return shadowOf(activity).nextStartedActivity ?: error("nothing for ${link.dataString}")
    }

    @Test
    fun outsideLinkReachesItsScreenWithItsParameters() {
        val screen = deliver(Intent(Intent.ACTION_VIEW, Uri.parse("app://bankapp.example/savings/price-alerts?executed=true")))
        assertEquals(SavingsDeeplinkActivity::class.java.name, screen.component?.className)
        assertEquals(listOf(true, "price-alerts", "true"), listOf(screen.getBooleanExtra("is_deep_link_flag", false),
            screen.getStringExtra("service_type"), screen.getStringExtra("executed")))
        // A mistyped service type still reaches the store's screen, which reads it and goes nowhere.
        val mistyped = deliver(Intent(Intent.ACTION_VIEW, Uri.parse("app://bankapp.example/services/productld/42")))
        assertEquals(ProductStoreDeepLinkActivity::class.java.name, mistyped.component?.className)
        assertEquals("productld", mistyped.getStringExtra("service_type"))
        // M4: a pre-authenticated call link reaches its screen with its type, the support call link the call page's.
        val call = deliver(Intent(Intent.ACTION_VIEW, Uri.parse("app://bankapp.example/preauth_call/goto_call_customer_service")))
        assertEquals(PreAuthCallDeepLinkActivity::class.java.name to "goto_call_customer_service", call.component?.className to call.getStringExtra("type"))
        val support = deliver(Intent(Intent.ACTION_VIEW, Uri.parse("app://bankapp.example/support/goto_true_calling?navigationId=entrance-7")))
        assertEquals(listOf(SupportDeeplinkActivity::class.java.name, "goto_true_calling", "entrance-7"),
            listOf(support.component?.className, support.getStringExtra("service_type"), support.getStringExtra("navigationId")))
    }

    @Test
    fun inAppLinkOpensItsScreen() {
        signIn(TestUser.create().customerId)
        // A web app screen is open (as navigation2.openWebApp starts it); the link goes through its DeepLinkDelegate.
        val webApp = Robolectric.buildActivity(CalvaFenActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CalvaFenActivity::class.java)
            .putExtra("baseurl", GlobalContext.get().get<app.common.features.MicroWebAppsUrlFactory>().baseUrl()).putExtra("webapp", "savings")).setup().get()
        runBlocking { GlobalContext.get().get<DeepLinkHandler>().loadData("/services/categoryId/7") }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val screen = shadowOf(webApp).nextStartedActivity ?: error("nothing started")
        assertEquals(ProductStoreDeepLinkActivity::class.java.name, screen.component?.className)
        assertEquals(listOf("categoryId", "7", "app://examplebank.example/services/categoryId/7"),
            listOf("service_type", "item_id", "deep_link_uri").map { screen.getStringExtra(it) })
    }
}
