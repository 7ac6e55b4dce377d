package nb.features.pfm.transactions.view

import Fl.CategoryGroupViewHolder
import adapter.ItemAdapter
import android.content.Intent
import android.os.Looper
import app.tink.model.TinkTransaction
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccSingleTextItem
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
import testsupport.signIn
import java.time.Duration

/** A transaction filed under groceries is moved to another category, which the bank then keeps. */
@RunWith(RobolectricTestRunner::class)
class TinkTransactionCategoryActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) break
            Thread.sleep(10)
        }
    }

    @Test
    fun transactionIsRecategorised() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val booked = state.transactionsOf(user.current.id).first { it.title == "Grocery store" }.apply { category = "groceries" }
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val date = booked.date.toString()
        val transaction = dateTimeGson().fromJson(
            """{"transaction_id":"${booked.id}","product_id":"${user.current.id}","amount":-54.9,"category_id":"groceries","category_type":"EXPENSES",
            "currency":"EUR","date":"$date","transaction_description":"Grocery store","last_modified":"$date","notes":"",
            "original_amount":-54.9,"original_currency":"EUR","original_date":"$date","original_description":"Grocery store",
            "pending":false,"timestamp":"$date","type":"DEFAULT","upcoming":false,"user_id":"U1","user_modified":false}""",
            TinkTransaction::class.java,
        )
        // As a category's transaction list opens it (app.transactions3.ActionListener).
        val intent = Intent(app, TinkTransactionCategoryActivity::class.java).putExtra("tink_transaction", transaction)
        val activity = Robolectric.buildActivity(TinkTransactionCategoryActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TransactionCategorySelectionFragment>().single()
        val list = fragment.binding.tinkTransactionCategoryList
        val section = { title: String ->
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { (list.findViewHolderForAdapterPosition(it) as ItemAdapter.ItemViewHolder<*, *>?)?.item as CategoryGroupViewHolder? }
                .firstOrNull { it.binding.titleItem.primaryText?.toString() == title }
        }
        idleUntil { section("Transport") != null }

        // The main category opens its subcategories; the subcategory is picked.
        section("Transport")!!.binding.titleItem.performClick()
        val row = { section("Transport")!!.binding.subCategories.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) } }.filterIsInstance<NccSingleTextItem>().firstOrNull() }
        idleUntil { row() != null }
        row()!!.performClick()
        idleUntil { booked.category != "groceries" }

        assertEquals("transport", booked.category)
    }
}
