package nb.features.enrolments.view

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.auth.storage.PlaybackStore
import app.auth.token.AuthContextType
import app.login2.LoginConfig
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.NdhmfiVariant
import com.google.gson.JsonParser
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import java.time.Duration
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.loadPermissions
import testsupport.signIn

/** The Profile tab's "My enrolments" row opens trusted devices with this device's and other devices' enrolments; deleting one removes it at the bank and from the list. */
@RunWith(RobolectricTestRunner::class)
class EnrolmentsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    private fun shown(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(root: View) = shown(root).map { it.text.toString() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Waits until [text] is shown and taps the row that holds it. */
    private fun tap(root: View, text: String) {
        idleUntil { text in texts(root) }
        var row: View = shown(root).first { it.text.toString() == text }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    @Test
    fun profileRowListsEnrolmentsAndDeletesOtherDevice() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        val enrolments = "enrolments:" + LoginConfig.forVariant(variant).applicationId
        // This phone's enrolment beside the customer's tablet, which the bank already holds.
        state.addRecord(user.customerId, enrolments, JsonParser.parseString("""{"id":"E1","nickname":"This phone","state":"ACTIVE","key":{"id":"KE1","content":"pk"}}""").asJsonObject)
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()
        // This device's enrolment (E1), as the biometric setup keeps it in the program's store.
        GlobalContext.get().get<PlaybackStore>().putValue(AuthContextType.BIOMETRIC, "E1", 0)

        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val bar = activity.bottomNavView!!.bottomNav
        bar.selectedItemId = bar.menu.getItem(4).itemId
        val root = activity.window.decorView
        tap(root, app.getString(R.string.Enrolments_My_Enrolments))
        val rows = listOf(app.getString(R.string.Enrolments_Header_This_Device), "This phone", app.getString(R.string.Enrolments_Header_Other_Devices), "Tablet")
        idleUntil { texts(root).containsAll(rows) }
        assertEquals(rows, texts(root).filter { it in rows })

        tap(root, "Tablet")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val left = listOf(app.getString(R.string.Enrolments_Header_This_Device), "This phone")
        idleUntil { texts(root).filter { it in rows } == left }
        assertEquals(listOf("E1"), state.records(user.customerId, enrolments).keys.toList())
        assertEquals(left, texts(root).filter { it in rows })
    }

    @Test
    fun showLoadingShowsTheLoadingIndicator() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        state.addRecord(user.customerId, "enrolments:" + LoginConfig.forVariant(variant).applicationId, JsonParser.parseString("""{"id":"E1","nickname":"This phone","state":"ACTIVE","key":{"id":"KE1","content":"pk"}}""").asJsonObject)
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val bar = activity.bottomNavView!!.bottomNav
        bar.selectedItemId = bar.menu.getItem(4).itemId
        val root = activity.window.decorView
        tap(root, app.getString(R.string.Enrolments_My_Enrolments))
        idleUntil { "This phone" in texts(root) }
        val lce = root.findViewById<LceContainerLayout>(com.cydalia.nb.R.id.lceContainerLayout)
        // As the presenter does when a load or a delete starts.
        FragmentManager.findFragment<EnrolmentsFragment>(lce).showLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LceContainerLayout.ViewState.LOADING, lce.viewState)
    }
}
