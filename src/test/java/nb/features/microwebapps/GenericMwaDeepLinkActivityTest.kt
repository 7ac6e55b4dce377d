package nb.features.microwebapps

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.calvafen.NativeBridge
import app.common.features.MicroWebAppsUrlFactory
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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

/** A micro-web-app deep link opens the web app's URL in the app's web view, and the page's native bridge can close it. */
@RunWith(RobolectricTestRunner::class)
class GenericMwaDeepLinkActivityTest {

    @Before
    fun startKoinAsTheApp() {
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        val app = RuntimeEnvironment.getApplication()
        bankapi.BankApiServer.start().also { bankapi.BankApiServer.reset() }
        startKoin { androidContext(app); modules(modules) }
        testsupport.signIn(bankapi.TestUser.create().customerId)
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun deepLinkLoadsTheWebAppAndTheBridgeClosesIt() {
        // A link from outside, through the manifest's link entry (DeepLinkDispatch's handler activity).
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://bankapp.example/mwa/savings/overview"))
        val entry = Class.forName(RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val target = shadowOf(Robolectric.buildActivity(entry.asSubclass(android.app.Activity::class.java), link).create().get()).nextStartedActivity
        val deepLink = Robolectric.buildActivity(GenericMwaDeepLinkActivity::class.java, target).setup().get()
        assertTrue(deepLink.isFinishing)

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainFragmentActivity::class.java.name, next.component!!.className)
        val host = Robolectric.buildActivity(MainFragmentActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = host.supportFragmentManager.findFragmentById(R.id.navigation_content_frame)!!.requireView() as WebView
        val baseUrl = GlobalContext.get().get<MicroWebAppsUrlFactory>().baseUrl()
        assertEquals(baseUrl + "savings/overview", shadowOf(webView).lastLoadedUrl)

        assertFalse(host.isFinishing)
        (shadowOf(webView).getJavascriptInterface(NativeBridge.JS_TAG) as NativeBridge).closeWebView()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.isFinishing)
    }
}
