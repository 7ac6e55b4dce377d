package torladex.data

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.insights.InsightsPresenter
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonObject
import insights.torladex.InsightsTorlaDexState
import nb.features.overview.MainFragmentActivity
import nb.features.pfm.insights.view.InsightsFragment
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
import tabs.ProfileTab
import testsupport.signIn

/** The insights tab's planning panel shows the bank's financial-health status, and fetches it again on refresh. */
@RunWith(RobolectricTestRunner::class)
class TorlaDexRepositoryTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun healthStatus(customerId: String, status: String) {
        BankApiServer.state.records(customerId, "financial-health")["status"] = JsonObject().apply {
            addProperty("access_allowed", true); addProperty("status", status); addProperty("updated_date", java.time.Instant.now().toString())
        }
    }

    @Test
    fun planningPanelFollowsTheHealthCheckStatus() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        state.consents.getOrPut(user.customerId) { linkedMapOf() }["insight-tab"] = true
        healthStatus(user.customerId, "IN_PROGRESS")
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        activity.onTabSelected(ProfileTab.INSIGHTS_TAB)
        val presenter = { fragments(activity.supportFragmentManager).filterIsInstance<InsightsFragment>().firstOrNull()?.presenter as InsightsPresenter? }
        fun awaitPanel(expected: InsightsTorlaDexState) {
            val deadline = System.currentTimeMillis() + 20_000
            while (presenter()?.torlaDexState != expected && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(expected, presenter()?.torlaDexState)
        }
        awaitPanel(InsightsTorlaDexState.InProgress)

        healthStatus(user.customerId, "OUTDATED")
        presenter()!!.onPullToRefresh()
        awaitPanel(InsightsTorlaDexState.Outdated)
        testsupport.ComposeNodes.close(activity)
    }
}
