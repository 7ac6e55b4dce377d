package loan.details

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.payments.accounts.ProductCategory
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.ncc.NccDoubleTextItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import com.cydalia.nb.NbApplicationNdhmfi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import testsupport.signIn

/** A loan's transactions card appears with the bank's repayment row. */
@RunWith(RobolectricTestRunner::class)
class LoanTransactionsFragmentTest {

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun repaymentIsListed() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val loan = BankApiServer.state.grantLoan(user.customer, "Car loan", BigDecimal("12000"), BigDecimal("500"), BigDecimal("4.5"), "EUR", null)
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val fragment = LoanTransactionsFragment().apply {
            arguments = bundleOf("loan_id" to loan.id, "product_category" to ProductCategory.LOAN)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val card = fragment.requireView()
        var waited = 0
        while (card.visibility != View.VISIBLE && waited++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(View.VISIBLE, card.visibility)
        val list = card.findViewById<RecyclerView>(nb.features.products_common.R.id.transactions)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0) as NccDoubleTextItem
        assertEquals("Instalment", row.primaryText.toString())
    }
}
