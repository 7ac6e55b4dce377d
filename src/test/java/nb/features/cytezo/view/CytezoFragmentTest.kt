package nb.features.cytezo.view

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.fintech.bridge.TokenManager
import app.insights.model.CytezoPanelViewData
import app.insights.model.InsightsPanelState
import app.insights.panel.CytezoInsightsLoader
import bankapi.BankApiServer
import bankapi.TestUser
import com.cytezo.fintechbridge.BridgeView
import fintech.bridge.TokenHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.cydalia.nb.NbApplicationNdhmfi
import org.koin.core.module.Module
import testsupport.signIn

/** After the partner data is refreshed, an insight page opens in the bridge view with the bridge's token. */
@RunWith(RobolectricTestRunner::class)
class CytezoFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
        TokenManager.instance = null
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun insightPageOpensInTheBridgeWithTheRefreshedToken() {
        BankApiServer.start()
        BankApiServer.reset()
        // The bridge's token manager is process-wide: an earlier test's (the insights tab's) may still be set.
        TokenManager.instance = null
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val koin = startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }.koin
        signIn(user.customer.id)

        // The insights panel refreshes the partner data: logs in to the bridge service, syncs and sets up the bridge.
        var panel: CytezoPanelViewData? = null
        var configured = false
        CoroutineScope(Dispatchers.Main).launch { panel = CytezoInsightsLoader(koin.get()).loadCytezo(true); configured = TokenManager.getInstance().endpoint }
        val manager = TokenManager.getInstance()
        idleUntil { panel != null }
        // The refresh returns with the bridge configured, so the panel's content can show it at once.
        assertTrue(configured)
        assertTrue(BankApiServer.state.records(user.customer.id, "cytezo").containsKey("session"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CytezoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val bridge = fragment.requireView() as BridgeView
        idleUntil { manager.token != null }

        // The bridge holds the page; its messages to the web content (page, token) are queued or, once the bridge has
        // given up loading the partner's template (no network here), handed to the web view.
        assertEquals("/insights/cytezo/OVERVIEW", fragment.category)
        assertEquals("OVERVIEW", bridge.page.id)
        assertTrue(manager.token!!.claims.expiresAt > System.currentTimeMillis() / 1000)
        // The refresh went on past the bridge's set-up: the panel shows its content.
        assertEquals(InsightsPanelState.INSIGHTS_PANEL_CONTENT, panel!!.panelState)

        // The insights session ends (as on logout, TokenHolder.clear closes the bridge's Koin scope): the watcher of
        // the bridge's token requests ends with it and clears the requester.
        koin.getScope("cytezo_scope_id").get<TokenHolder>().clear()
        idleUntil { manager.fetcher == null }
        assertNull(manager.fetcher)
    }
}
