package solnolin

import android.os.Looper
import bankapi.BankApiServer
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
import nb.common.config.AppVariant
import nb.features.authentication.LoginActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeNodes
import testsupport.ProgramHost

/** Before login, the service information opens over the login screen with the bank's notice in the app's language (Swedish in the Finnish app). */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class ServiceInfoFragmentTest {

    @Before
    fun prepare() = ProgramHost.prepare()

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun noticeIsShownInTheAppLanguage() {
        // The bank publishes one Android notice in three languages on the Finnish app's channel; no version notes.
        BankApiServer.state.records("service-info", "channels")["124"] = JsonParser.parseString("""{"data": [{"id": 7,
            "status": "warning", "tags": ["android"], "title": {"en": "Service break", "fi": "Huoltokatko", "se": "Serviceavbrott"},
            "message": {"en": "Payments are delayed.", "fi": "Maksut viivästyvät.", "se": "Betalningar är försenade."}}]}""").asJsonObject
        GlobalContext.get().get<AppVariant>().language = 4
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val shown = { activity.supportFragmentManager.fragments.filterIsInstance<ServiceInfoFragment>().firstOrNull()?.view }
        val deadline = System.currentTimeMillis() + 10_000
        while ("Serviceavbrott" !in shown()?.let { ComposeNodes.texts(it) }.orEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()

        val texts = ComposeNodes.texts(shown()!!)
        assertTrue(texts.toString(), "Serviceavbrott" in texts)
        assertTrue(texts.toString(), "Betalningar är försenade." in texts)
        ComposeNodes.close(activity)
    }

    @Test
    fun blockingNoticeStaysOpenWhenThePhoneTurns() {
        // A blocking notice closes the app when its screen closes; turning the phone only draws the screen again.
        BankApiServer.state.records("service-info", "channels")["124"] = JsonParser.parseString("""{"data": [{"id": 8,
            "status": "critical", "tags": ["android", "block"], "title": {"en": "Closed", "fi": "Suljettu", "se": "Stängt"},
            "message": {"en": "Back soon.", "fi": "Pian takaisin.", "se": "Snart tillbaka."}}]}""").asJsonObject
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val shown = { controller.get().supportFragmentManager.fragments.filterIsInstance<ServiceInfoFragment>().firstOrNull() }
        val deadline = System.currentTimeMillis() + 10_000
        while (shown()?.finishOnClose != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(shown()!!.finishOnClose)
        val first = controller.get()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        ProgramHost.rethrowUncaught()

        assertFalse(first.isFinishing)
        assertFalse(controller.get().isFinishing)
        ComposeNodes.close(controller.get())
    }
}
