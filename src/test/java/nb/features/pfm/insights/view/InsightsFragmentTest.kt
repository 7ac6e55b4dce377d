package nb.features.pfm.insights.view

import adapter.ItemAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.common.features.FeatureFlags
import app.fintech.bridge.Status2
import app.fintech.bridge.TokenManager
import app.insights.model.CytezoPanelViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.InsightsPanelState
import app.settings.logout.CategoryHostFragment
import app.ui.loading.BudgetDetailsFragment2
import faq.model.common.uitoolkit.widget.LceContainerLayout
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cytezo.fintechbridge.BridgeView
import insights.InsightsPanelHolder
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permissions.UserAuthorisationPermissions
import permissions2.PermissionRules
import tabs.ProfileTab
import testsupport.ProgramHost
import testsupport.signIn
import java.math.BigDecimal

/**
 * The insights tab lists the month's expenses by category from the bank, and a category opens its
 * screens; the subscriptions panel, on screen at once on a tall window, shows the partner's page; a budget opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class InsightsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop(); TokenManager.instance = null }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun recyclerIn(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recyclerIn(g.getChildAt(it)) } }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Runs the main looper until [found] gives a value, for up to ten seconds. */
    private fun <T : Any> waitFor(what: String, detail: () -> Any? = { null }, found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("$what not shown: ${detail()}")
    }

    @Test
    fun insightsTabListsTheMonthsExpensesAndOpensACategory() {
        ProgramHost.prepare()
        val state = BankApiServer.state
        val user = TestUser.create()
        // The customer has accepted the insights, and shopped groceries today.
        state.consents.getOrPut(user.customerId) { linkedMapOf() }["insight-tab"] = true
        state.book(user.current, BigDecimal("-42.00"), "Grocery store", null, "Grocery store", null).category = "groceries"
        state.addRecord(user.customerId, "budgets", com.google.gson.JsonParser.parseString(
            """{"name":"Food","amount":300,"currency":"EUR","filter":{"categories":[{"code":"expenses:food.groceries"}]}}""").asJsonObject, "budget_id")
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules + module {
                // As the login loads them: the customer may categorise, so its insights history is read.
                single { UserAuthorisationPermissions(get<FeatureFlags>()) { PermissionRules(listOf("PFM_CATEGORISATIONS_WRITE")) } }
            })
        }
        signIn(user.customerId)
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        activity.onTabSelected(ProfileTab.INSIGHTS_TAB)

        val root = activity.window.decorView
        val presenter = { fragments(activity.supportFragmentManager).filterIsInstance<InsightsFragment>().firstOrNull()?.presenter as app.insights.InsightsPresenter? }
        val detail = { presenter()?.run { "panels=$panelItems date=$selectedDate periods=${periods.map { it.name }} consent=${insightsData?.acceptance?.status} failed=$loadFailed categories=${transactionCategories?.transactionCategories?.size}" } + " texts=" + texts(root).filter { it.isShown }.map { it.text } }
        // The expenses panel is the list's second panel, below the overview: scrolled to, as the user does.
        val list = { fragments(activity.supportFragmentManager).filterIsInstance<InsightsFragment>().firstOrNull()?.view?.let(::recyclerIn) }

        // The subscriptions (Cytezo) panel shows the partner's page once the page reports that it runs, and again after a
        // pull-down refresh, which binds its holder to the same bridge view anew. Robolectric's web view runs no script:
        // the page's status goes to the bridge as its script sends it, once the template's load has failed (no network).
        val panel = { item: Any? ->
            val at = presenter()?.panelItems?.indexOfFirst { it is CytezoPanelViewData } ?: -1
            val shown = presenter()?.panelItems?.getOrNull(at) as CytezoPanelViewData?
            list()?.takeIf { shown != null && shown !== item && shown.panelState == InsightsPanelState.INSIGHTS_PANEL_CONTENT }?.let {
                it.scrollToPosition(at)
                ((it.findViewHolderForAdapterPosition(at) as? ItemAdapter.ItemViewHolder<*, *>)?.item as? InsightsPanelHolder)?.takeIf { h -> h.binding.content.childCount > 0 }
            }
        }
        val bridge = waitFor("the subscriptions panel's bridge", detail) { panel(null)?.binding?.content?.getChildAt(0) as BridgeView? }
        waitFor("the bridge's template load ending") { bridge.takeIf { it.status == Status2.ERRORED && TokenManager.getInstance().listener.task == null } }
        bridge.onMessage("""{"type":"STATUS_CHANGED","payload":{"status":"running"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = presenter()!!.panelItems.first { it is CytezoPanelViewData }
        presenter()!!.onPullToRefresh()
        val holder = waitFor("the subscriptions panel reloaded", detail) { panel(loaded) }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("content and loading text", listOf(View.VISIBLE, View.GONE),
            listOf(holder.binding.content.visibility, holder.binding.loadingShimmer.root.visibility))
        var row: View = waitFor("Groceries in the expenses panel", detail) {
            list()?.scrollToPosition(1)
            texts(root).firstOrNull { it.text.toString() == "Groceries" && it.isShown }
        }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val host = waitFor("the category's screen") {
            fragments(activity.supportFragmentManager).filterIsInstance<CategoryHostFragment>().firstOrNull { it.isResumed }
        }
        assertTrue(host.requireArguments().getString("EXTRA_PFM_CATEGORY_CODE").orEmpty().endsWith("groceries"))
        // Its pages are the category's months.
        waitFor("the category's month", { fragments(host.childFragmentManager) }) {
            fragments(host.childFragmentManager).filterIsInstance<pfm.category.PfmCategoryFragment>().firstOrNull { it.isAdded }
        }
        // Back on the tab, the budget of the budgets panel opens its page.
        host.parentFragmentManager.popBackStack()
        row = waitFor("the budget in the budgets panel", detail) {
            list()?.scrollToPosition(presenter()!!.panelItems.indexOfFirst { it is BudgetsPanelViewData })
            texts(root).firstOrNull { it.text.toString() == "Food" && it.isShown }
        }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the budget's page") {
            fragments(activity.supportFragmentManager).filterIsInstance<BudgetDetailsFragment2>()
                .firstOrNull { it.isResumed && it.getBinding().lceContainer.state == LceContainerLayout.ViewState.CONTENT }
        }
        ProgramHost.rethrowUncaught()
    }
}
