package nb.features.loans.view

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.actions4.PelriVanViewModel.InvoiceLoadState
import app.common.features.FeatureFlags
import app.factories.NumberFormats
import app.loan.invoice.PelriVanV2
import app.loans3.LoansService
import faq.model.common.uitoolkit.R
import loans.loansModule
import navigation.navigationModule
import com.cydalia.nb.NdhmfiVariant
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import java.math.BigDecimal
import java.time.LocalDate

/** Job I3: an outstanding loan invoice opens with the bank's details merged into the one the list passed. */
@RunWith(RobolectricTestRunner::class)
class LoanOutstandingPaymentDetailsFragmentTest {

    private val due = LocalDate.of(2026, 2, 1)

    private fun invoice(termAmount: String?, outstanding: String?, dueDate: LocalDate?) = PelriVanV2("INV1",
        termAmount?.let(::BigDecimal), null, outstanding?.let(::BigDecimal), dueDate, null, null,
        null, null, null, null, null, null, null, null, null, null, null)

    /** The loans service (its repository is not in the build yet): the bank knows the term amount and due date. */
    private val loans = object : LoansService {
        override suspend fun fetchInvoice(loanId: String, invoiceId: String) =
            if (loanId == "L1" && invoiceId == "INV1") invoice("1500.00", null, due) else error("no invoice")
        override suspend fun fetchLoans(refresh: Boolean) = TODO()
        override fun observeLoan(loanId: String) = TODO()
        override fun clearLoan(loanId: String) = TODO()
        override fun observeLoans() = TODO()
        override fun observeInvoice(loanId: String) = TODO()
        override suspend fun fetchPayPlans(loanId: String) = TODO()
        override fun invalidate() = TODO()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun invoiceIsFetchedMergedAndShown() {
        startKoin {
            modules(navigationModule, loansModule, module {
                single<FeatureFlags> { object : FeatureFlags() { override fun isEnabled(feature: FeatureFlag) = false } }
                single<LoansService> { loans }
                single<AppVariant> { RuntimeEnvironment.getApplication().run { NdhmfiVariant(this, getSharedPreferences("user", 0), getSharedPreferences("app", 0)) } }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = LoanOutstandingPaymentDetailsFragment().apply {
            arguments = bundleOf("loan_id" to "L1", "loan_invoice" to invoice(null, "1234.50", null))
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val merged = (fragment.viewModel.stateFlow.value as InvoiceLoadState.Loaded).pelriVan
        assertEquals(invoice("1500.00", "1234.50", due), merged)
        val texts = ComposeNodes.texts(fragment.requireView())
        assertTrue(texts.toString(), activity.getString(R.string.Loans_Details_Outstanding_Invoice_Outstanding_Amount_Title) in texts)
        assertTrue(texts.toString(), NumberFormats.formatWithUnit(2, null, BigDecimal("1234.50")) in texts)
        assertTrue(texts.toString(), NumberFormats.formatWithUnit(2, null, BigDecimal("1500.00")) in texts)
    }
}
