package insights2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.overview.OverviewActivity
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

/** A customer who has not given the insights consent accepts it from the Insights tab and then sees the insights. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class InsightsConsentFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val state = BankApiServer.reset()
    private val user = TestUser.create()

    @After
    fun tearDown() = stopKoin()

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun <T : Any> waitFor(what: String, root: View, found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            found()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()
        throw AssertionError("$what not shown: " + shown(root).filterIsInstance<TextView>().map { it.text })
    }

    @Test
    fun acceptingTheConsentShowsTheInsights() {
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val root = activity.window.decorView
        val bar = activity.bottomNavView!!.bottomNav
        waitFor("the tabs", root) { bar.menu.size().takeIf { it == 5 } }
        bar.selectedItemId = bar.menu.getItem(1).itemId
        // Without the consent the tab shows the consent card; tapping it opens the consent screen.
        val card = waitFor("the consent card", root) {
            shown(root).filterIsInstance<TextView>().firstOrNull { it.text == activity.getString(R.string.PFM_HH_ConsentRevoked_InfoText) }
        }
        generateSequence(card as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val accept = waitFor("the consent screen", root) { root.findViewById<View>(R.id.customer_consent_accept_button)?.takeIf { it.isShown } }
        generateSequence(accept) { (it as? ViewGroup)?.getChildAt(0) }.first { it.hasOnClickListeners() }.performClick()
        // The bank holds the consent, and the tab, back in front, loads the month's overview.
        waitFor("the overview panel", root) {
            shown(root).filterIsInstance<TextView>().firstOrNull { it.text == activity.getString(R.string.PFM_HH_Overview) }
        }
        assertEquals(true, state.consents[user.customerId]?.get("insight-tab"))
        assertTrue(root.findViewById<View>(R.id.customer_consent_accept_button)?.isShown != true)
    }
}
