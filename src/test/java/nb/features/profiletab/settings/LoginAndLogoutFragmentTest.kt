package nb.features.profiletab.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertNotNull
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
import testsupport.loadPermissions
import testsupport.signIn

/** The Profile tab's login and logout row lists the login and logout settings, and one opens its screen. */
@RunWith(RobolectricTestRunner::class)
class LoginAndLogoutFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until [text] is shown and taps the row that holds it. */
    private fun tap(root: View, text: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(root).none { it.text.toString() == text && it.isShown } && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        var row: View = texts(root).firstOrNull { it.text.toString() == text && it.isShown }
            ?: throw AssertionError("\"$text\" not shown in ${texts(root).map { it.text }}")
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginAndLogoutRowOpensShakeToLogout() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()

        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.bottomNavView!!.bottomNav
        bar.selectedItemId = bar.menu.getItem(4).itemId
        val root = activity.window.decorView
        tap(root, app.getString(faq.model.common.uitoolkit.R.string.Settings_Login_And_Logout))
        tap(root, app.getString(faq.model.common.uitoolkit.R.string.Settings_ShakeToLogOut_Title))
        assertNotNull(activity.findViewById<View>(nb.features.shaketologout.R.id.shake_switch))
    }
}
