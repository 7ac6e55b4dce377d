package nb.features.accounts.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import accounts.AccountFilterFragment
import accounts.listeners.DateFilterFragment
import app.deposit.TransactionFilter
import com.cydalia.nb.NbApplicationNdhmfi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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
import java.time.LocalDate

/** Filtering an account's transactions by the "last 30 days" period hands that period back to the list. */
@RunWith(RobolectricTestRunner::class)
class TransactionFilterActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startKoinAsTheApp() {
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun pickedPeriodIsReturned() {
        val intent = Intent(app, TransactionFilterActivity::class.java).putExtra("extra_filter", TransactionFilter())
        val activity = Robolectric.buildActivity(TransactionFilterActivity::class.java, intent).setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        val fragments = activity.supportFragmentManager
        val accountFilter = fragments.fragments.filterIsInstance<AccountFilterFragment>().single()
        accountFilter.requireView().findViewById<android.view.View>(nb.features.accounts.R.id.filter_period).performClick()
        idle()

        val dateFilter = fragments.fragments.filterIsInstance<DateFilterFragment>().single()
        val presets = dateFilter.requireView().findViewById<RecyclerView>(nb.features.accounts.R.id.date_range_recyclerview)
        presets.measure(0, 0); presets.layout(0, 0, 1080, 1920)
        presets.getChildAt(0).performClick() // "Last 30 days"
        dateFilter.requireView().findViewById<android.view.View>(nb.features.accounts.R.id.show_results_button).performClick()
        idle()

        val back = fragments.fragments.filterIsInstance<AccountFilterFragment>().single()
        back.requireView().findViewById<android.view.View>(nb.features.accounts.R.id.show_results_button).performClick()
        idle()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val filter = shadowOf(activity).resultIntent.getParcelableExtra("extra_filter", TransactionFilter::class.java)!!
        val today = LocalDate.now()
        assertEquals(today.minusDays(30), filter.startDate)
        assertEquals(today, filter.endDate)
    }
}
