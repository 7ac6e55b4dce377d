package app.pfm.overview

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import pfm.data.PeriodType
import testsupport.signIn
import java.time.Duration
import java.time.YearMonth
import java.time.ZoneOffset

/** A month's expenses page lists the month's spending by category, from the bank's summaries. */
@RunWith(RobolectricTestRunner::class)
class PfmOverviewFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun monthsExpensesAreListedByCategory() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val groceries = state.transactionsOf(user.current.id).first { it.title == "Grocery store" }.apply { category = "groceries" }
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val month = YearMonth.from(groceries.date)
        val period = FinancialPeriod(month.toString(), PeriodMode.MONTHLY,
            month.atEndOfMonth().atTime(23, 59).toInstant(ZoneOffset.UTC).toEpochMilli(), month.atDay(1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        // As the expenses category's period pager makes its page (app.pfm.adapters.PeriodPagerAdapter).
        val fragment = PfmOverviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_PFM_PERIOD", period)
                putInt("EXTRA_PFM_MONTHLY_SELECTED_PAGE_INDEX", 0)
                putInt("EXTRA_PFM_YEARLY_SELECTED_PAGE_INDEX", 0)
                putParcelableArrayList("EXTRA_PFM_PERIODS", arrayListOf(period))
                putParcelableArrayList("EXTRA_PFM_YEARLY_PERIODS", arrayListOf<FinancialPeriod>())
                putSerializable("EXTRA_PFM_RESOLUTION", PeriodType.MONTHLY)
                putString("EXTRA_PFM_CATEGORY_CODE", "expenses")
                putString("EXTRA_PFM_CATEGORY_ID", "expenses")
                putString("EXTRA_PFM_CATEGORY_NAME", "Expenses")
                putSerializable("EXTRA_PFM_PERIOD_MODE", PeriodMode.MONTHLY)
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if ("Groceries" in texts(fragment.requireView())) break
            Thread.sleep(10)
        }

        val shown = texts(fragment.requireView())
        val model = fragment.viewModelStore.keys().mapNotNull { fragment.viewModelStore[it] }.filterIsInstance<expenses.IncomeViewModel>().firstOrNull()
        assertTrue("shown: $shown (${model?.state?.value}, ${model?.categoryItems})", "Groceries" in shown)
    }
}
