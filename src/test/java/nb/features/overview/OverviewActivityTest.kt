package nb.features.overview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import faq.model.common.uitoolkit.R
import nb.features.home.view.HomeScreenFragment
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.support.view.SupportFragment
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
import testsupport.loadPermissions
import testsupport.signIn

/** A signed-in customer's overview goes through its five bottom tabs, and each tab shows its content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class OverviewActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun tearDown() = stopKoin()

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View) = shown(root).filterIsInstance<TextView>().map { it.text.toString() }

    private fun waitFor(what: String, root: View, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()
        assertTrue("$what not shown: ${texts(root)}", done())
    }

    @Test
    fun theFiveTabsShowTheirContent() {
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val root = activity.window.decorView
        val content = { activity.supportFragmentManager.findFragmentById(R.id.navigation_content_frame) }
        // Money: the home screen lists the customer's accounts and loan.
        waitFor("the accounts", root) {
            content() is HomeScreenFragment && listOf(user.current.number, user.savings.number, user.loan.id).all { it in texts(root) }
        }
        val bar = activity.bottomNavView!!.bottomNav
        // The loan row opens the loan's page; picking Money from there shows the home screen again.
        generateSequence(shown(root).filterIsInstance<TextView>().first { it.text == user.loan.id } as View) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        waitFor("the loan page", root) { content() !is HomeScreenFragment }
        bar.selectedItemId = bar.menu.getItem(0).itemId
        waitFor("the accounts again", root) { content() is HomeScreenFragment && user.loan.id in texts(root) }
        assertEquals(5, bar.menu.size())
        // Insights: the hub's panels.
        bar.selectedItemId = bar.menu.getItem(1).itemId
        waitFor("the insights panels", root) {
            (content() as? InsightsFragment)?.view?.findViewById<RecyclerView>(R.id.insights_list_view)?.let { shown(it).size > 3 } == true
        }
        // Services: the product store's web app (the market's flag sets it in the tab's place).
        bar.selectedItemId = bar.menu.getItem(2).itemId
        waitFor("the product store", root) { content() is CalvaFenFragment && shown(root).any { it is WebView } }
        // Support: the bank's FAQ topics.
        bar.selectedItemId = bar.menu.getItem(3).itemId
        waitFor("the FAQ topics", root) { content() is SupportFragment && texts(root).containsAll(listOf("Cards", "Payments", "Login")) }
        // Profile: the customer's contact rows and the menu rows.
        bar.selectedItemId = bar.menu.getItem(4).itemId
        waitFor("the profile rows", root) {
            content() is ProfileTabFragment && texts(root).containsAll(listOf(user.customer.email, activity.getString(R.string.G_Legal)))
        }
    }
}
