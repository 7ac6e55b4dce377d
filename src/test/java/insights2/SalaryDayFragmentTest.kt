package insights2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccSingleTextItem
import com.google.gson.JsonObject
import nb.features.overview.MainFragmentActivity
import nb.features.pfm.R
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment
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

/**
 * In the insights settings (the insights tab's edit action), choosing the salary period, picking its day on the
 * salary day row's sheet (SalaryDayFragment) and saving sets the customer's tracking period at the bank to the month
 * from that day.
 */
@RunWith(RobolectricTestRunner::class)
class SalaryDayFragmentTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop(); app.fintech.bridge.TokenManager.instance = null }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : Any> waitFor(what: String, found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("$what not reached")
    }

    @Test
    fun salaryPeriodIsSavedAtTheBank() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        state.consents.getOrPut(user.customerId) { linkedMapOf() }["insight-tab"] = true
        // The customer tracks by calendar month; the salary day on record is the 25th.
        state.records(user.customerId, "pfm")["profile"] = JsonObject().apply { addProperty("period_mode", "MONTHLY"); addProperty("period_adjusted_day", 25) }
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        // The bank lets the customer categorise (as the insights' history needs); the sign-in loads the permissions.
        state.records(user.customerId, "permissions")["PFM_CATEGORISATIONS_WRITE"] = JsonObject()
        signIn(user.customerId)
        loadPermissions()
        val intent = Intent(app, MainFragmentActivity::class.java).putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        activity.onTabSelected(ProfileTab.INSIGHTS_TAB)
        waitFor("the edit action") { fragments(activity.supportFragmentManager).filterIsInstance<InsightsFragment>().firstOrNull { it.editEnabled } }
        shadowOf(activity).clickMenuItem(R.id.insights_edit)

        val settings = waitFor("the settings") { fragments(activity.supportFragmentManager).filterIsInstance<InsightsSettingsFragment>().firstOrNull() }
        fun row(label: Int) = waitFor("the row ${app.getString(label)}") { settings.view?.let(::texts)?.firstOrNull { it.isShown && it.text.toString() == app.getString(label) } }
            .let { text -> generateSequence(text as View) { it.parent as? View }.first { it is NccSingleTextItem || it is NccDoubleTextItem } }
        row(faq.model.common.uitoolkit.R.string.PFM_HH_Period_Income).performClick()
        // The salary period shows its day; its row opens the day sheet with the day on record marked.
        row(faq.model.common.uitoolkit.R.string.PFM_HH_SalaryDate).performClick()
        val sheet = waitFor("the day sheet") { fragments(activity.supportFragmentManager).filterIsInstance<SalaryDayFragment>().firstOrNull()?.view }
        assertTrue(sheet.findViewById<TextView>(R.id.nbr_25).isSelected)
        sheet.findViewById<TextView>(R.id.nbr_10).performClick()
        waitFor("the save action") { settings.saveButtonEnabled.takeIf { it && fragments(activity.supportFragmentManager).none { f -> f is SalaryDayFragment } } }
        shadowOf(activity).clickMenuItem(R.id.insights_settings_save)

        val saved = waitFor("the saved period") { state.records(user.customerId, "pfm")["profile"]?.takeIf { it.get("period_mode")?.asString != "MONTHLY" } }
        assertEquals("CUSTOM" to 10, saved.get("period_mode").asString to saved.get("period_adjusted_day").asInt)
        testsupport.ComposeNodes.close(activity)
    }
}
