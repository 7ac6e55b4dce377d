package nb.features.transactions.receipt.view

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.receipt.Receipt
import bankapi.BankApiServer
import bankapi.TestUser
import bankapi.accountJson
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import network.dateTimeGson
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
import app.deposit.Account as AppAccount

/** Job F10: the receipt of an account transaction, opened as the transaction details open it, shows its fields as rows. */
@RunWith(RobolectricTestRunner::class)
class ReceiptPrintActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun receiptShowsTheTransactionsFields() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        val account = dateTimeGson().fromJson(accountJson(BankApiServer.state.accountsOf(user.customerId).first { it.id == user.current.id }, user.customer), AppAccount::class.java)
        // An outgoing payment's receipt as TransactionDetailsPresenter builds it: from the user's account, to the payee.
        val receipt = Receipt().apply {
            setCategory(R.string.Transactions_From_Title)
            addUsersName(account.getSummary(app), true)
            Receipt.flushPendingLines(this)
            setCategory(R.string.Transactions_To_Title)
            addPendingLine("Landlord Oy")
            Receipt.flushPendingLines(this)
            addField(R.string.G_Amount, "820.00\u00A0EUR")
        }

        val intent = Intent(app, ReceiptPrintActivity::class.java).putExtra("receipt", receipt).putExtra("product", account)
        val activity = Robolectric.buildActivity(ReceiptPrintActivity::class.java, intent).setup().get()
        val body = { activity.findViewById<LinearLayout>(R.id.receipt_body) }
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (body() != null && body().childCount > 0) break
            Thread.sleep(10)
        }

        val rows = (0 until body().childCount).map { (body().getChildAt(it) as TextView).text.toString() }
        assertEquals(
            listOf("FROM", account.displayName, "TO", "Landlord Oy", "AMOUNT", "820.00\u00A0EUR"),
            rows
        )
    }
}
