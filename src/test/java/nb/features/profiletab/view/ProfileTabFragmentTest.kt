package nb.features.profiletab.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import app.auth.token.LogoutReason
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.authentication.LoginActivity
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signIn

/** The profile tab shows the customer's name and e-mail from the bank, and its logout button ends the session at the login screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startKoinAsTheAppOnTheBankApi() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
    }

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun profileShowsTheCustomerAndLogsOut() {
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, ProfileTabFragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val deadline = System.currentTimeMillis() + 10_000
        while ("tess.tester@example.com" !in texts(root) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(texts(root).toString(), "tess.tester@example.com" in texts(root))
        assertTrue("Tess Tester" in texts(root))

        // The options menu as the window builds it for the app bar: the screen's menu provider puts the logout action in.
        val menu = MenuBuilder(activity)
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
        val logout = menu.findItem(nb.features.profiletab.R.id.profile_logout)
        logout!!.actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(LogoutReason.ACTIVE_BY_USER, login.getSerializableExtra("logout_reason"))
    }
}
