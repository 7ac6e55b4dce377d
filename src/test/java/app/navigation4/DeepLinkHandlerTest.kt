package app.navigation4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.common.bus.RxBus
import app.deeplink3.DeepLinkActivity
import app.events.ServiceIntentEvent
import com.cydalia.nb.NbApplicationNdhmfi
import kotlinx.coroutines.runBlocking
import nb.features.featurescommon.deeplink.ProductStoreDeepLinkActivity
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

/**
 * Job A4: links reach their screens as DeepLinkDispatch delivers them. A link from outside goes through the
 * manifest's link entry and the program's registries to the screen whose template it matches, with its parameters;
 * an in-app link that the program's DeepLinkHandler (with the program's permission checker) posts goes the same way.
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

    /** The screen that [link] is delivered to by the link entry, by default the manifest's activity for its URI. */
    private fun deliver(link: Intent, entry: String = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name): Intent {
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
    }

    @Test
    fun inAppLinkOpensItsScreen() {
        val posted = mutableListOf<Intent>()
        val listening = RxBus.relay.skip(1).ofType(ServiceIntentEvent::class.java).subscribe { posted += it.intent }
        runBlocking { GlobalContext.get().get<DeepLinkHandler>().loadData("/services/categoryId/7") }
        listening.dispose()
        // The web app screen (CalvaFenActivity) hands it to the same DeepLinkDelegate.
        val screen = deliver(posted.single(), DeepLinkActivity::class.java.name)
        assertEquals(ProductStoreDeepLinkActivity::class.java.name, screen.component?.className)
        assertEquals(listOf("categoryId", "7", "app://examplebank.example/services/categoryId/7"),
            listOf("service_type", "item_id", "deep_link_uri").map { screen.getStringExtra(it) })
    }
}
