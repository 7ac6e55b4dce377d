package nb.features.launcher

import android.content.SharedPreferences
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.cydalia.nb.NbApplicationNdhmfi
import nb.common.config.NbApplicationPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import java.io.File

/** The launcher's splash runs the start-up task and opens the pre-login entry screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class SplashActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun `the splash trashes old downloads, moves user settings out of the application preferences and opens the entry screen`() {
        val app = RuntimeEnvironment.getApplication() as NbApplicationNdhmfi
        val download = File(app.getExternalFilesDirs("downloads").first(), "old/statement.pdf")
        download.parentFile!!.mkdirs()
        download.writeText("pdf")
        val koin = GlobalContext.get()
        val applicationPreferences = koin.get<SharedPreferences>(NbApplicationPreferences.applicationQualifier())
        applicationPreferences.edit().putInt("testLanguage", 2).putBoolean("feature_x", true).commit()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The start-up task runs on RxJava's io scheduler and hands its result to the main thread.
        val deadline = System.currentTimeMillis() + 20_000
        while (!splash.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        ProgramHost.rethrowUncaught()
        assertTrue(splash.isFinishing)
        assertFalse(download.exists())
        assertEquals(2, koin.get<SharedPreferences>().getInt("testLanguage", 0))
        assertFalse(applicationPreferences.contains("testLanguage"))
        assertTrue(applicationPreferences.getBoolean("feature_x", false))
        assertTrue(applicationPreferences.getBoolean("pref_migrate_complete", false))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
    }
}
