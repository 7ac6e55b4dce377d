package nb.features.pfm.productoverview.v2.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.payments.accounts.ProductCategory
import app.summary.ProductType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.ncc.NccDoubleTextItem
import com.google.gson.JsonParser
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import com.cydalia.nb.NbApplicationNdhmfi
import org.koin.core.module.Module
import testsupport.signIn

/** An account in another bank opens with its name from the bank API and lists its own latest transactions. */
@RunWith(RobolectricTestRunner::class)
class TinkProductOverviewFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun rows(view: View): List<NccDoubleTextItem> = when (view) {
        is NccDoubleTextItem -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The transaction rows shown, by description (other rows, such as the summary's, left out). */
    private fun shown(fragment: TinkProductOverviewFragment): List<String> =
        rows(fragment.requireView()).mapNotNull { it.primaryText?.toString() }.filter { it in setOf("Coffee shop", "Bookstore", "Cinema") }

    private fun transaction(id: String, product: String, description: String, daysAgo: Long): String {
        val date = LocalDate.now().minusDays(daysAgo)
        return """{"transaction_id":"$id","product_id":"$product","amount":-25.5,"category_id":"groceries","category_type":"EXPENSES",
            "currency":"EUR","date":"$date","transaction_description":"$description","last_modified":"$date","notes":"",
            "original_amount":-25.5,"original_currency":"EUR","original_date":"$date","original_description":"$description",
            "pending":false,"timestamp":"$date","type":"DEFAULT","upcoming":false,"user_id":"U1","user_modified":false}"""
    }

    @Test
    fun otherBankAccountShowsItsTransactions() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        state.addRecord(user.customer.id, "tink-products", JsonParser.parseString(
            """{"id":"TP1","product_number":"FI12 3456 7890","balance":1520.5,"currency":"EUR","closed":false,"credentials_id":"C1",
            "excluded":false,"favored":false,"name":"Everyday account","ownership":1,"product_type":"CHECKING",
            "user_modified_excluded":false,"user_modified_name":false,"user_modified_type":false}""").asJsonObject)
        for (json in listOf(transaction("T1", "TP1", "Coffee shop", 1), transaction("T2", "TP1", "Bookstore", 3), transaction("T3", "TP2", "Cinema", 2))) {
            state.addRecord(user.customer.id, "tink-transactions", JsonParser.parseString(json).asJsonObject)
        }
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customer.id)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        // As the other banks' product list opens it (Np.ProductClickHandler).
        val fragment = TinkProductOverviewFragment().apply {
            arguments = bundleOf(
                "tink_product_id" to "TP1",
                "tink_product_name" to "Other Bank",
                "tink_product_type" to ProductType.CHECKING,
                "tink_product_category" to ProductCategory.ACCOUNT,
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown(fragment).isNotEmpty()) break
            Thread.sleep(10)
        }

        assertEquals("Everyday account", fragment.headerBinding!!.text.text.toString())
        assertEquals(listOf("Coffee shop", "Bookstore"), shown(fragment))
    }
}
