package nb.features.profiletab.consent.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccSingleTextItem
import nb.features.overview.OverviewActivity
import nb.features.profiletab.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.signIn

/** The Profile tab's consents row lists the consents; one opened and switched on gives the consent at the bank. */
@RunWith(RobolectricTestRunner::class)
class ProfileConsentFragmentTest {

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

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun compoundButton(view: View): CompoundButton? = when (view) {
        is CompoundButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { compoundButton(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun switchingOnGivesTheConsent() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)

        // The overview's Profile tab, and on it the consents row.
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        idleUntil { activity.bottomNavView?.bottomNav?.menu?.size() == 5 }
        val bar = activity.bottomNavView!!.bottomNav
        bar.selectedItemId = bar.menu.getItem(4).itemId
        idleUntil { activity.findViewById<View>(R.id.consent_item) != null }
        activity.findViewById<View>(R.id.consent_item).performClick()

        val row = {
            activity.findViewById<RecyclerView>(R.id.settings_rv)?.let { list ->
                list.measure(0, 0); list.layout(0, 0, 1080, 5000)
                list.findViewWithTag<View>("marketing")
            }
        }
        idleUntil { row() != null }
        assertNotNull(texts(activity.window.decorView).toString(), row())
        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val switch = activity.findViewById<NccSingleTextItem>(R.id.customer_consent_status_switch)
        assertNotNull(switch)
        val control = compoundButton(switch)!!
        assertEquals(false, control.isChecked)
        // A user's tap: the screen sends only pressed changes.
        control.isPressed = true
        control.performClick()
        idleUntil { BankApiServer.state.consents[user.customerId]?.get("marketing") != null }

        assertEquals(true, BankApiServer.state.consents[user.customerId]?.get("marketing"))
    }
}
