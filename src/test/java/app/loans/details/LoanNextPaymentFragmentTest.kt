package app.loans.details

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.factories.NumberFormats
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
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
import testsupport.signIn
import java.math.BigDecimal

/** The loan's next payment, as the bank splits it, is shown with its total. */
@RunWith(RobolectricTestRunner::class)
class LoanNextPaymentFragmentTest {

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
    fun nextPaymentIsShown() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // 12000 granted, 500 repaid: 11500 left at 6 % gives 57.50 interest next to the 100.00 instalment.
        val loan = BankApiServer.state.grantLoan(user.customer, "Car loan", BigDecimal("12000"), BigDecimal("500"), BigDecimal("6"), "EUR", null)
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        // As the loan's following payment row opens it.
        val fragment = LoanNextPaymentFragment().apply { arguments = bundleOf("loan_id" to loan.id) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val total = NumberFormats.formatWithUnit(2, null, BigDecimal("157.50"))
        val shown = {
            val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(nb.features.loans.R.id.details_recyclerview)
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            texts(list)
        }
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (total in shown()) break
            Thread.sleep(10)
        }
        val texts = shown()
        assertTrue(texts.toString(), activity.getString(faq.model.common.uitoolkit.R.string.Loans_NextPayment_DetailsTitle) in texts)
        assertTrue(texts.toString(), total in texts)
        assertTrue(texts.toString(), NumberFormats.formatWithUnit(2, null, BigDecimal("57.50")) in texts)
    }
}
