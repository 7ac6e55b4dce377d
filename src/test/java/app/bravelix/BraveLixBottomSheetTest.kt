package app.bravelix

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.token.AuthMethod
import app.handlers.MultiStepConsumer
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The agreement sheet lists the user's agreements from the bank; picking another one switches the session to it, and the migration guidance follows for an agreement not migrated yet. */
@RunWith(RobolectricTestRunner::class)
class BraveLixBottomSheetTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pickingAnotherAgreementSwitchesTheSession() {
        BankApiServer.start().also { BankApiServer.reset() }
        // The agreements a sign-in in an earlier test of this process left in the session's cache (a logout clears it).
        MultiStepConsumer.instance = null
        val user = TestUser.create()
        val business = BankApiServer.state.createAgreement(user.customer, "Tester Consulting")
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId, AuthMethod.CODE_APP_FI_NASA_NATIVE)
        val session = GlobalContext.get().get<session.SessionManager>()

        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val results = mutableListOf<Bundle>()
        activity.supportFragmentManager.setFragmentResultListener("BraveLixBottomSheet", activity) { _, result -> results += result }
        val sheet = BraveLixBottomSheet()
        sheet.show(activity.supportFragmentManager, "BraveLixBottomSheetFragment")
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(nb.features.bravelix.R.id.agreements_list)
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter?.itemCount)
        if (list.childCount == 0) {
            // The sheet's window gets no layout pass of its own here: lay the list out as it would be.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, 1080, list.measuredHeight)
        }
        assertEquals(texts(list).toString(), 2, list.childCount)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Tester Consulting" in texts(it) }.performClick()
        idleUntil { results.isNotEmpty() }

        assertEquals(1, results.size)
        assertTrue(results[0].getBoolean("agreement_switch_successful_extra"))
        assertEquals(business.id, session.getAgreementId())
        // The new agreement is not migrated yet (auth.agreement.EldeRixResponse): the migration guidance follows.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(nb.features.elderix.view.EldeRixGuidanceActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
