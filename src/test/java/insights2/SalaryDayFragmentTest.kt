package insights2

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import nb.features.pfm.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.cydalia.nb.NbApplicationNdhmfi
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job K6: the salary-day sheet marks the current day and hands the picked day back to the insights settings. */
@RunWith(RobolectricTestRunner::class)
class SalaryDayFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun pickedDayGoesBackAndTheSheetCloses() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }
        val picked = mutableListOf<Int>()
        activity.supportFragmentManager.setFragmentResultListener(SalaryDayFragment.REQUEST_SALARY_DAY, activity) { _, result ->
            picked += result.getInt(SalaryDayFragment.RESULT_SALARY_DAY)
        }
        // As the insights settings' salary day row opens it (InsightsSettingsFragment.showCount) with the current day.
        val sheet = SalaryDayFragment().apply { arguments = bundleOf("request_preselected_day" to 15) }
        sheet.show(activity.supportFragmentManager, "salary")
        activity.supportFragmentManager.executePendingTransactions()

        val view = sheet.requireView()
        assertTrue(view.findViewById<TextView>(R.id.nbr_15).isSelected)
        assertFalse(view.findViewById<TextView>(R.id.nbr_20).isSelected)

        view.findViewById<TextView>(R.id.nbr_20).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(20), picked)
        assertNull(activity.supportFragmentManager.findFragmentByTag("salary"))
    }
}
