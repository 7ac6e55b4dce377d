package nb.features.pfm.actionableInsights.showall.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import app.form.click.InsightViewHolder
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
import insights.actionable.ActionableInsightShowAllFragment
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
import pfm.data.PeriodMode
import testsupport.signIn

/** The actionable insights are listed; acknowledging the last one tells the bank and closes the list. */
@RunWith(RobolectricTestRunner::class)
class ActionableInsightShowAllActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun acknowledgedInsightIsReportedToTheBank() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        state.addRecord(user.customerId, "insights", JsonParser.parseString(
            """{"id":"I1","type":"BUDGET_SUMMARY_ACHIEVED","title":"All budgets kept","description":"You kept every budget last month.",
            "created_time":${System.currentTimeMillis()},"insight_actions":[{"label":"OK","data":{"type":"ACKNOWLEDGE"}}]}""").asJsonObject)
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val intent = Intent(app, ActionableInsightShowAllActivity::class.java)
            .putParcelableArrayListExtra("EXTRA_PFM_PERIODS", ArrayList<Parcelable>())
            .putExtra("EXTRA_PFM_PERIOD_MODE", PeriodMode.MONTHLY)
        val activity = Robolectric.buildActivity(ActionableInsightShowAllActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ActionableInsightShowAllFragment>().single()
        val row = { (fragment.getBinding().content.findViewHolderForAdapterPosition(0) as adapter.ItemAdapter.ItemViewHolder<*, *>?)?.item as InsightViewHolder? }
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (row() != null) break
            Thread.sleep(10)
        }
        check(row() != null) {
            fragment.getBinding().let { "no row: loading ${it.loading.visibility}, content ${it.content.visibility} (${it.content.adapter?.itemCount} items), error ${it.error.visibility}" }
        }
        assertEquals("All budgets kept", row()!!.binding.content.primaryLabel.text.toString())

        row()!!.binding.content.closeButton.performClick()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state.record(user.customerId, "insights", "I1").has("action")) break
            Thread.sleep(10)
        }
        assertEquals("ACKNOWLEDGE", state.record(user.customerId, "insights", "I1").get("action").asString)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
