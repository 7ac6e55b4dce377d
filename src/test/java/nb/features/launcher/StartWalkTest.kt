package nb.features.launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.ui.util.ErrorMessages
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.authentication.LoginActivity
import nb.features.home.view.HomeScreenFragment
import nb.features.onboarding.OnboardServicesActivity
import nb.features.overview.OverviewActivity
import org.koin.core.context.GlobalContext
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
import testsupport.ComposeNodes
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
            // The app's own delays (polls, retries) run on the main looper's clock, here at a quarter of real time, so
            // that they don't outrun the calls to the bank API replacement, which take real time on their threads.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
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
        if (view is androidx.compose.ui.platform.ViewRootForTest) ComposeNodes.texts(view).forEach { sb.append(" \"").append(it).append('"') }
        sb.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) view.getChildAt(i)?.let { tree(it, depth + 1, sb) }
        return sb
    }

    private fun save(activity: Activity, name: String): String {
        val text = tree(activity.window.decorView).toString()
        val file = File(out, "%02d-%s.txt".format(++saved, name))
        file.writeText(text)
        println("start: ${activity.javaClass.simpleName} -> ${file.path}")
        return text
    }

    private var current: org.robolectric.android.controller.ActivityController<out Activity>? = null

    /** Opens the started activity as Android does: the one before pauses, the new one comes up, the one before stops. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        assertEquals(cls.name, intent.component?.className)
        val before = current
        before?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        before?.stop()
        if (before?.get()?.isFinishing == true) before.destroy() else before?.let { stack.add(it) }
        current = controller
        return controller.get()
    }

    private val stack = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()

    /** The current activity has finished: Android goes back to the one below it, handing it the result. */
    private fun back(started: Intent): Activity {
        val finished = current!!
        val below = stack.removeAt(stack.size - 1)
        finished.pause()
        below.restart()
        shadowOf(below.get()).receiveResult(started, shadowOf(finished.get()).resultCode, shadowOf(finished.get()).resultIntent)
        below.resume()
        finished.stop().destroy()
        current = below
        return below.get()
    }

    @Test
    fun `the program starts, shows the welcome page, refuses an unknown user, signs in and goes through onboarding to home`() {
        // The device lets the app post notifications (Android 13's permission, which Robolectric withholds).
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { current = it }.get()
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
        idleUntil { login.findViewById<ViewGroup>(com.cydalia.nb.R.id.login_method_container)?.getChildAt(0)?.isShown == true }
        save(login, "login")

        // Sign in as the bank's test customer with the first method (the code app), on a device that is online.
        val user = bankapi.TestUser.create()
        val connectivity = login.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // First a user ID that the bank doesn't know: the login screen shows the error that the code gives for it.
        (login.findViewById<View>(com.cydalia.nb.R.id.login_method_container) as ViewGroup).getChildAt(0).performClick()
        login.findViewById<EditText>(com.cydalia.nb.R.id.input_editfield)!!.setText("311299-999X")
        login.findViewById<View>(com.cydalia.nb.R.id.login_button)!!.performClick()
        val error = ErrorMessages.getLocalizedError(faq.model.common.uitoolkit.R.string.error_general, login, "resource_not_found")
        idleUntil(10) { login.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == error }
        save(login, "unknown-user")
        assertEquals(error, login.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString())

        (login.findViewById<View>(com.cydalia.nb.R.id.login_method_container) as ViewGroup).getChildAt(0).performClick()
        login.findViewById<EditText>(com.cydalia.nb.R.id.input_editfield)!!.setText(user.personId)
        login.findViewById<View>(com.cydalia.nb.R.id.login_button)!!.performClick()
        var toServices: Intent? = null
        idleUntil(20) { toServices = shadowOf(login).nextStartedActivity; toServices != null }
        save(login, "signed-in")
        val token = GlobalContext.get().get<session.SessionManager>().getToken()!!
        assertEquals(user.customerId, bankapi.BankApiServer.state.sessions[token.accessToken]?.customerId)

        // Onboarding: no personal code yet; the user chooses to create one, then skips it for now (the setup's menu).
        val services = open(OnboardServicesActivity::class.java, toServices!!)
        val createCode = { services.findViewById<View>(nb.features.authentication.R.id.personal_code_overview_positive_button) }
        idleUntil { createCode()?.isShown == true && createCode()!!.findViewById<View>(com.cydalia.ncc.R.id.ncc_button).hasOnClickListeners() }
        save(services, "personal-code")
        createCode()!!.findViewById<View>(com.cydalia.ncc.R.id.ncc_button)!!.performClick()
        idleUntil { services.supportFragmentManager.fragments.any { it is app.focus.PersonalCodeSetupFragment && it.isResumed } }
        shadowOf(services).clickMenuItem(nb.features.authentication.R.id.menu_onboarding_skip)
        idleUntil { "Allow" in ComposeNodes.texts(services.window.decorView) }
        // Notifications: the user allows them; the bank holds the consent and this device, and onboarding ends.
        save(services, "notifications")
        ComposeNodes.click(services.window.decorView, "Allow")
        idleUntil(5) { services.isFinishing }
        assertEquals(true, bankapi.BankApiServer.state.consents[user.customerId]?.get("push-notification"))
        val devices = bankapi.BankApiServer.state.records(user.customerId, "devices")
        idleUntil { devices.isNotEmpty() }
        assertEquals(com.urbanairship.UAirship.shared().pushManager.pushToken!!, synchronized(bankapi.BankApiServer.state) { devices.keys.singleOrNull() })

        back(toServices!!)
        idleUntil(10) { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(OverviewActivity::class.java.name, shadowOf(login).peekNextStartedActivity()?.component?.className)

        // Home: the overview opens on the home screen, whose accounts and cards widget lists the customer's accounts.
        val overview = open(OverviewActivity::class.java, shadowOf(login).nextStartedActivity)
        idleUntil(15) { user.savings.number in tree(overview.window.decorView).toString() }
        val home = save(overview, "home")
        assertTrue(overview.supportFragmentManager.fragments.any { it is HomeScreenFragment })
        assertTrue(home, user.current.number in home && user.savings.number in home)
    }
}
