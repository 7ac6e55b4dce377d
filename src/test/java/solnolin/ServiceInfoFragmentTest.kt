package solnolin

import androidx.fragment.app.FragmentActivity
import app.notice.MessageList
import app.serviceinfo.ServiceInfoUpdate
import app.serviceinfo.VersionCheckViewModel
import com.cydalia.nb.NdhmfiVariant
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import messaging.MessageRepository
import messaging.SegmentContentRepository
import navigation.navigationModule
import nb.common.config.AppVariant
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeNodes

/** Job N6: before login, the service information shows the bank's notice in the app's language (Swedish in the Finnish app). */
@RunWith(RobolectricTestRunner::class)
class ServiceInfoFragmentTest {

    /** The service-info channel (its repository is not in the build yet): one Android notice in three languages. */
    private val serviceInfo = object : MessageRepository {
        override suspend fun fetchServiceInfo(channelId: Int): MessageList? = Gson().fromJson("""{"data": [{"id": 7, "status": "warning",
            "tags": ["android"], "title": {"en": "Service break", "fi": "Huoltokatko", "se": "Serviceavbrott"},
            "message": {"en": "Payments are delayed.", "fi": "Maksut viivästyvät.", "se": "Betalningar är försenade."}}]}""", MessageList::class.java)
    }

    /** No version notes are published. */
    private val versionNotes = object : SegmentContentRepository {
        override suspend fun fetchVersionInfo(countryCode: String, variantId: Int, languageCode: String) = null
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun noticeIsShownInTheAppLanguage() {
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)).apply { language = 4 }
        startKoin {
            modules(navigationModule, module {
                viewModel { VersionCheckViewModel(variant, app.getSharedPreferences("serviceinfo", 0), serviceInfo, versionNotes) }
            })
        }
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
