package nb.features.overview

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The generic fragment host shows the tab bar, and picking a tab in the bar shows that tab's screen. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun tabBarSwitchesTheContent() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val content = { activity.supportFragmentManager.findFragmentById(R.id.navigation_content_frame)!!::class.java.name }
        assertEquals(Fragment::class.java.name, content())

        val bar = activity.bottomNavView!!.bottomNav
        assertEquals(5, bar.menu.size())
        bar.selectedItemId = bar.menu.getItem(3).itemId
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("nb.features.support.view.SupportFragment", content())
    }
}
