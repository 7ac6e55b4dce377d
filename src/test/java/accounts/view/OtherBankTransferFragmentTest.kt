package accounts.view

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.deposit.Account
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import com.cydalia.nb.NdhmfiVariant
import nb.common.config.AppVariant
import network.dateTimeGson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job L4: the move-money-in screen offers the other-bank payment only once the target account has loaded and may be shown. */
@RunWith(RobolectricTestRunner::class)
class OtherBankTransferFragmentTest {

    private val owned = listOf(
        """{"id":"A1","name":"Everyday","permissions":{"readTransactions":true}}""",
        """{"id":"A2","name":"Hidden","hidden":true,"permissions":{"readTransactions":true}}""",
    ).map { dateTimeGson().fromJson(it, Account::class.java) }

    /** The product source: the user's accounts; the personalised lists are not reached here. */
    private val products = object : ProductService {
        override fun loadProducts(category: ProductCategory, forceRefresh: Boolean) =
            F8.n_2.i(ProductList(if (category == ProductCategory.ACCOUNT) owned else emptyList()))
        override fun observeProducts(settingsService: PersonalizationSettingsSource, lightProducts: Boolean, category: ProductCategory) = TODO()
        override fun observeProductOrders(settingsService: PersonalizationSettingsSource, lightProducts: Boolean, category: ProductCategory) = TODO()
        override fun clearCache(category: ProductCategory) = Unit
        override fun loadCustodyProducts() = TODO()
    }

    @After
    fun stop() = stopKoin()

    private fun tinkSectionFor(accountId: String): Int {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OtherBankTransferFragment().apply { arguments = bundleOf("PRODUCT_KEY" to accountId) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView().findViewById<View>(com.cydalia.nb.R.id.tink_payment).visibility
    }

    @Test
    fun tinkPaymentShowsOnlyForALoadedVisibleAccount() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        startKoin {
            modules(accounts.accountsModule, module {
                single<ProductService> { products }
                single<AppVariant> { NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)) }
            })
        }
        assertEquals(View.VISIBLE, tinkSectionFor("A1"))
        assertEquals(View.GONE, tinkSectionFor("A2"))
        assertEquals(View.GONE, tinkSectionFor("no-such-account"))
    }
}
