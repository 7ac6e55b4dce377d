package insights.overview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.chart.OverviewViewModel
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import org.junit.After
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
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import testsupport.signIn
import java.time.Duration
import java.time.YearMonth
import java.time.ZoneOffset

/** The insights overview shows the month's income and expenses from the bank. */
@RunWith(RobolectricTestRunner::class)
class InsightsOverviewFragmentTest {

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun period(month: YearMonth) = FinancialPeriod(month.toString(), PeriodMode.MONTHLY,
        month.atEndOfMonth().atTime(23, 59).toInstant(ZoneOffset.UTC).toEpochMilli(), month.atDay(1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())

    @Test
    fun overviewShowsTheMonthsIncomeAndExpenses() {
        val errors = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // The month of the customer's salary (booked 12 days ago).
        val month = YearMonth.from(java.time.LocalDate.now().minusDays(12))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        // As the insights tab (nb.features.pfm.insights.view.InsightsFragment.showOverview) opens it, with its periods.
        val fragment = Class.forName("insights.overview.InsightsOverviewFragment").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance() as Fragment
        fragment.arguments = bundleOf("EXTRA_PFM_PERIOD_MODE" to PeriodMode.MONTHLY,
            "EXTRA_PFM_PERIODS" to arrayListOf(period(month.minusMonths(1)), period(month)), "EXTRA_PFM_HEALTH_STATE" to "Loading")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (texts(fragment.requireView()).any { "2800" in it.filter(Char::isDigit) }) break
            Thread.sleep(10)
        }
        val shown = texts(fragment.requireView())
        val model = fragment.viewModelStore.keys().mapNotNull { fragment.viewModelStore[it] }.filterIsInstance<OverviewViewModel>().firstOrNull()
        assertTrue("shown: $shown (${model?.stateFlow?.value}) $errors", shown.any { "2800" in it.filter(Char::isDigit) })
    }
}
