package nb.features.loans.view

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import app.actions4.PelriVanViewModel.InvoiceLoadState
import app.factories.NumberFormats
import app.loans3.LoansService
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import kotlinx.coroutines.runBlocking
import nb.common.format.DateFormatter
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import testsupport.signIn

/** A loan's outstanding invoices list the bank's unpaid invoices; one opens with the bank's details of it. */
@RunWith(RobolectricTestRunner::class)
class LoanOutstandingPaymentDetailsFragmentTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun invoiceOpensWithTheBanksDetails() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        // The outstanding invoices as the loan page's button opens them (loan.details.OpenDetailsReference).
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, LoanOutstandingPaymentsFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, bundleOf("loan_id" to user.loan.id))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val first = runBlocking { GlobalContext.get().get<LoansService>().fetchPayPlans(user.loan.id) }.first()
        val row = DateFormatter.shared.format(first.dueDate!!, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (row !in ComposeNodes.texts(root) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ComposeNodes.click(root, row)
        shadowOf(Looper.getMainLooper()).idle()

        val details = activity.supportFragmentManager.fragments.filterIsInstance<LoanOutstandingPaymentDetailsFragment>().single()
        val end = System.currentTimeMillis() + 10_000
        while (details.viewModel.stateFlow.value !is InvoiceLoadState.Loaded && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(first.invoiceId, (details.viewModel.stateFlow.value as InvoiceLoadState.Loaded).pelriVan.invoiceId)
        val texts = ComposeNodes.texts(details.requireView())
        assertTrue(texts.toString(), activity.getString(R.string.Loans_Details_Outstanding_Invoice_Outstanding_Amount_Title) in texts)
        assertTrue(texts.toString(), NumberFormats.formatWithUnit(2, null, first.outstanding!!) in texts)
        ComposeNodes.close(activity)
    }
}
