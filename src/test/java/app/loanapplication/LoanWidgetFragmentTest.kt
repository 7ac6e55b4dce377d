package app.loanapplication

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.payments.accounts.ProductSubCategory
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.ProgramHost
import java.time.Duration

/** The home's loans row shows the customer's loan from the bank: its number, what is left to pay and the kind of loan. */
@RunWith(RobolectricTestRunner::class)
class LoanWidgetFragmentTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun loansRowShowsTheLoan() {
        ProgramHost.prepare()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        testsupport.loadPermissions()
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val row = { all(activity.supportFragmentManager).filterIsInstance<LoanWidgetFragment>().firstOrNull()?.view }
        val label = { row()?.findViewById<TextView>(nb.features.home.R.id.primary_label)?.text?.toString() }
        val deadline = System.currentTimeMillis() + 20_000
        while (label() != user.loan.id && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        }
        assertEquals(user.loan.id, label())
        assertEquals(0, user.loan.outstanding.negate().compareTo(row()!!.findViewById<BalanceView>(nb.features.home.R.id.primary_value_balance).balance))
        assertEquals(app.getString(ProductSubCategory.MORTGAGE.titleRes), row()!!.findViewById<TextView>(nb.features.home.R.id.secondary_value).text.toString())
        ProgramHost.rethrowUncaught()
    }
}
