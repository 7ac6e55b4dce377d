package nb.features.mmf.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.auth.token.AuthToken
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.signedInRetrofit

/** Job E2: an account's transaction list shows the bank's transactions, and a tapped one opens its details. */
@RunWith(RobolectricTestRunner::class)
class TransactionListFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError(what())
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun listsTheAccountsTransactionsAndOpensOne() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module { single(AuthenticatingRetrofit.create(true)) { signedInRetrofit(baseUrl, user.customerId) } })
        }
        GlobalContext.get().get<session.SessionManager>()
            .storeToken(AuthToken(BankApiServer.signIn.signInDirectly(user.customerId).accessToken, tokenType = "Bearer", hashedUserId = "u"))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // As the account screen opens an account's full list.
        val arguments = bundleOf(
            "product_filter" to ProductFilterMap().apply { putFilter(ProductCategory.ACCOUNT, null) },
            "preselected_product_id" to user.current.id,
            "product_category" to ProductCategory.ACCOUNT,
        )
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, TransactionListFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, arguments)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TransactionListFragment>().single()
        val list = fragment.getBinding().recyclerView
        val shown = { list.measure(0, 0); list.layout(0, 0, 1080, 5000); texts(list) }
        waitFor({ "list shows ${shown()}, error ${texts(fragment.getBinding().error)}" }) {
            listOf("Salary", "Grocery store", "Rent").all { title -> shown().any { title in it } }
        }

        val rent = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { "Rent" in it } }
        rent.performClick()
        waitFor({ "shown ${activity.supportFragmentManager.fragments}" }) {
            activity.supportFragmentManager.fragments.any { it is TransactionFragment && it.view != null }
        }
        val details = activity.supportFragmentManager.fragments.filterIsInstance<TransactionFragment>().single()
        waitFor({ "details show ${texts(details.requireView())}" }) { texts(details.requireView()).any { "Landlord Oy" in it || "Rent" in it } }
        assertTrue(texts(details.requireView()).isNotEmpty())
    }
}
