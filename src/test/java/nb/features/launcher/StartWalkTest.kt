package nb.features.launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.authentication.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import java.io.File

/**
 * The start command (README): starts the program as Android does (the Application, then the launcher) and moves through
 * the screens as a user would, saving what each shows (its view tree as text) under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class StartWalkTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val out = File("target/start").apply { mkdirs() }
    private var saved = 0

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        ProgramHost.rethrowUncaught()
    }

    private fun tree(view: View, depth: Int = 0, sb: StringBuilder = StringBuilder()): StringBuilder {
        if (view.visibility != View.VISIBLE) return sb
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        sb.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        id?.let { sb.append(" #").append(it) }
        if (view is TextView && view.text.isNotEmpty()) sb.append(" \"").append(view.text).append('"')
        sb.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) tree(view.getChildAt(i), depth + 1, sb)
        return sb
    }

    private fun save(activity: Activity, name: String): String {
        val text = tree(activity.window.decorView).toString()
        val file = File(out, "%02d-%s.txt".format(++saved, name))
        file.writeText(text)
        println("start: ${activity.javaClass.simpleName} -> ${file.path}")
        return text
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun `the program starts, shows the welcome page on first launch, then the login screen`() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        save(splash, "splash")
        idleUntil(20) { splash.isFinishing }

        val onboarding = open(OnboardingActivity::class.java, shadowOf(splash).nextStartedActivity)
        idleUntil { onboarding.findViewById<View>(nb.features.whatsnew.R.id.whats_new_title)?.isShown == true }
        save(onboarding, "welcome")
        // The welcome page comes from the bank API replacement.
        assertTrue(onboarding.findViewById<TextView>(nb.features.whatsnew.R.id.whats_new_title)!!.text.isNotEmpty())
        onboarding.findViewById<View>(nb.features.whatsnew.R.id.welcome_primary_button)!!.performClick()
        idleUntil { onboarding.isFinishing }

        val login = open(LoginActivity::class.java, shadowOf(onboarding).nextStartedActivity)
        idleUntil(3) { false }
        save(login, "login")
        // The sign-in itself goes no further here: the app's HTTP clients speak TLS only and the bank API replacement
        // serves plain HTTP (README).
        assertTrue(login.findViewById<View>(com.cydalia.nb.R.id.login_button)!!.isShown)
    }
}
