package nb.features.legal

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.common.features.FeatureFlags
import com.cydalia.nb.NdhmfiVariant
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import navigation.navigationModule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job C7: the terms page shows the bundled terms HTML in its web view, described by the page's title. */
@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun termsAreLoadedFromTheRawResource() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            modules(navigationModule, module {
                single<FeatureFlags> { object : FeatureFlags() { override fun isEnabled(feature: FeatureFlag) = false } }
                single<AppVariant> { NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)) }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }
        val fragment = TermsAndConditionsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val webView = shadowOf(fragment.webView as WebView)
        val deadline = System.currentTimeMillis() + 10_000
        while (webView.lastLoadDataWithBaseURL == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val expected = app.resources.openRawResource(R.raw.termsandconditions).bufferedReader().readText()
        assertEquals(expected, webView.lastLoadDataWithBaseURL.data)
        assertEquals("file:///android_res/raw/", webView.lastLoadDataWithBaseURL.baseUrl)
        assertEquals(app.getString(faq.model.common.uitoolkit.R.string.G_TermsAndConditions), fragment.webView!!.contentDescription)
        assertTrue(expected.isNotEmpty())
    }
}
