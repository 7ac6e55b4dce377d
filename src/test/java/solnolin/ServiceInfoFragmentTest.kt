package solnolin

import androidx.fragment.app.FragmentActivity
import app.serviceinfo.ServiceInfoUpdate
import app.serviceinfo.VersionCheckViewModel
import bankapi.BankApiServer
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import nb.common.config.AppVariant
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeNodes

/** Job N6: before login, the service information shows the bank's notice in the app's language (Swedish in the Finnish app). */
@RunWith(RobolectricTestRunner::class)
class ServiceInfoFragmentTest {

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun noticeIsShownInTheAppLanguage() {
        BankApiServer.start().also { BankApiServer.reset() }
        // The bank publishes one Android notice in three languages on the Finnish app's channel; no version notes.
        BankApiServer.state.records("service-info", "channels")["124"] = JsonParser.parseString("""{"data": [{"id": 7,
            "status": "warning", "tags": ["android"], "title": {"en": "Service break", "fi": "Huoltokatko", "se": "Serviceavbrott"},
            "message": {"en": "Payments are delayed.", "fi": "Maksut viivästyvät.", "se": "Betalningar är försenade."}}]}""").asJsonObject
        val application = RuntimeEnvironment.getApplication()
        startKoin { androidContext(application); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        GlobalContext.get().get<AppVariant>().language = 4
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        runBlocking { ServiceInfoUpdate(activity.getViewModel<VersionCheckViewModel>()).update(this) }
        val fragment = ServiceInfoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ComposeNodes.idle()

        val texts = ComposeNodes.texts(fragment.requireView())
        assertTrue(texts.toString(), "Serviceavbrott" in texts)
        assertTrue(texts.toString(), "Betalningar är försenade." in texts)
        ComposeNodes.close(activity)
    }
}
