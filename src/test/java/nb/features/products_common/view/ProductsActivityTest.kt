package nb.features.products_common.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.ui.accounts.SelectableProductItem
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The account picker lists the customer's accounts from the bank, and the picked one goes back to the caller. */
@RunWith(RobolectricTestRunner::class)
class ProductsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pickedAccountIsReturned() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            // Robolectric has no Android keystore for the encrypted preferences.
            modules(modules)
        }
        testsupport.signIn(user.customerId)

        val filter = ProductFilterMap().apply { putFilter(ProductCategory.ACCOUNT, null) }
        val intent = Intent(app, ProductsActivity::class.java).putExtra("product_filter", filter)
        val activity = Robolectric.buildActivity(ProductsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(nb.features.products_common.R.id.products_recyclerview)
        val rows = { (list.adapter as ItemAdapter).items.filterIsInstance<SelectableProductItem>() }
        val deadline = System.currentTimeMillis() + 10_000
        while (rows().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(texts(activity.window.decorView).toString(), rows().map { it.product.id }.containsAll(listOf(user.current.id, user.savings.id)))

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val position = (list.adapter as ItemAdapter).items.indexOfFirst { it is SelectableProductItem && it.product.id == user.savings.id }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra("selected_product", Product::class.java)!!
        assertEquals(user.savings.id, picked.id)
    }
}
