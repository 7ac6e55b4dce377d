package nb.features.support.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.contact.view.TelraRixActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tabs.ProfileTab
import testsupport.loadPermissions
import testsupport.signIn

/** The support tab lists the bank's FAQ topics and its contact widgets, which open their pages; a topic opens its subcategories. */
@RunWith(RobolectricTestRunner::class)
class SupportFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until [text] is shown under [root] and returns its view. */
    private fun waitFor(root: View, text: String): TextView {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            texts(root).firstOrNull { it.text.toString() == text && it.isShown }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("\"$text\" not shown in ${texts(root).map { it.text }}")
    }

    /** The next screen the page started, past the phone permission that the call line's answer may ask for meanwhile. */
    private fun nextStarted(activity: Activity): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    private fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun supportTabListsTopicsAndOpensOne() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        loadPermissions()
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The tab bar's support tab.
        activity.onTabSelected(ProfileTab.SUPPORT_TAB)

        listOf("Payments", "Login").forEach { waitFor(root, it) }
        // The contact widgets: the bank's personal advisers, the call line (the bank's call status) asking the bank for a call, the messages row
        // opening the customer's inbox and the booking row opening the meeting booking with the bank's meeting permissions.
        waitFor(root, "Anna Adviser")
        tap(waitFor(root, app.getString(R.string.MySupport_CallCustomerService_Widget_Title)))
        val calls = BankApiServer.state.records(user.customerId, "pre-authenticated-calls")
        val deadline = System.currentTimeMillis() + 10_000
        while (calls.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue("the call line's tap asked the bank for no call", calls.isNotEmpty())
        tap(waitFor(root, app.getString(R.string.MySupport_Chat_Widget_Messages_Link)))
        val started = nextStarted(activity)
        val inbox = started.getBundleExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS")
        assertEquals("started: $started ${started.extras?.keySet()}", "messages/inbox", inbox?.getString("webapp"))
        tap(waitFor(root, app.getString(R.string.MySupport_BookMeeting_Widget_Title)))
        val booking = nextStarted(activity)
        assertEquals(TelraRixActivity::class.java.name, booking.component?.className)
        assertTrue(booking.hasExtra("extraMeetingConstraints"))

        var row: View = waitFor(root, "Cards")
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        assertTrue(waitFor(root, "Lost cards").isShown)
    }
}
