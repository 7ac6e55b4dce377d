package nb.features.home.view

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import app.personalization2.PersonalizationSettingsCache
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.home.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The home screen's edit screen shows the widget groups, and saving stores their order at the bank. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenManageActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun savingStoresTheGroupOrder() {
        BankApiServer.start().also { BankApiServer.reset() }
        // The settings' cache is static: a flow left by an earlier test of this JVM is not this customer's.
        PersonalizationSettingsCache.instance = null
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)

        val activity = Robolectric.buildActivity(HomeScreenManageActivity::class.java).setup().get()
        val groups = activity.findViewById<ViewGroup>(R.id.widget_container)
        idleUntil { activity.isFinishing || groups.childCount > 0 }
        assertTrue("finished with ${shadowOf(activity).resultCode}", groups.childCount > 0)

        shadowOf(activity).clickMenuItem(R.id.homescreen_edit_menu_save)
        idleUntil { activity.isFinishing }

        val saved = BankApiServer.state.records(user.customerId, "personalization")["settings"]
            ?.getAsJsonObject("result")?.getAsJsonObject("product_display_groups")?.getAsJsonArray("mobile_home_view")
        assertTrue("stored " + BankApiServer.state.records(user.customerId, "personalization"),
            saved != null && saved.any { it.asJsonObject.get("product_id").asString == "accounts_cards" })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
