package nb.features.mmf.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.loan.Loan
import app.overview.BaseProductListFragment
import app.payments.accounts.ProductCategory
import app.permissions.AuthorisationService
import app.permissions.PermissionsCache
import app.products.ProductDisplay
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import loan.details.LoanTransactionsFragment
import nb.common.assets.loan_icons.R as LoanIcons
import nb.features.loans.view.v2.LoanProductOverviewFragment
import nb.features.overview.MainFragmentActivity
import network.dateTimeGson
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.math.BigDecimal
import testsupport.ComposeNodes

/** The Money tab's accounts-and-cards and loans lists show the customer's products from the bank. */
@RunWith(RobolectricTestRunner::class)
class AccountProductListOverviewFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun listShowsTheAccounts() {
        val names = listOf("Current account", "Savings account")
        val activity = open(AccountProductListOverviewFragment::class.java)
        val shown = texts(activity, names)
        ComposeNodes.close(activity)
        assertTrue("shown: $shown", shown.containsAll(names))
    }

    /**
     * The bank lets a customer with a loan read loans: the loans list shows the loan and the totals (12,000 of the
     * 150,000 paid back; a closed, repaid loan beside it counts for nothing), and a tap on the loan opens its page.
     */
    @Test
    fun loansListShowsTheLoanAndOpensIt() {
        val activity = open(LoanProductListOverviewFragment::class.java) {
            BankApiServer.state.grantLoan(customer, "Car loan", BigDecimal("5000"), BigDecimal("5000"), BigDecimal("3.5"), "EUR", current)
        }
        val shown = texts(activity, listOf("Home loan", "Car loan"))
        assertTrue("shown: $shown", shown.containsAll(listOf("Home loan", "Car loan", "12,000.00", "138,000.00")))

        ComposeNodes.click(activity.window.decorView, "Home loan")
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last()
        ComposeNodes.close(activity)
        assertTrue("opened $page", page is LoanProductOverviewFragment)
        assertEquals(user.loan.id, page.requireArguments().getString("EXTRA_PRODUCT_ID"))
    }

    /** A loan's list icon follows its kind: a home loan gets the house, a cash loan with a car's product code the car. */
    @Test
    fun loanIconsFollowTheLoanKind() {
        fun icon(json: String) = ProductDisplay.getLoanIcon(dateTimeGson().fromJson(json, Loan::class.java))
        assertEquals(LoanIcons.drawable.loan_icon_house, icon("""{"loan_id":"L1","product_sub_category":"MORTGAGE"}"""))
        assertEquals(LoanIcons.drawable.loan_icon_car, icon("""{"loan_id":"L2","product_code":"CAR","product_sub_category":"CASH_LOAN"}"""))
    }

    /** A loan's transactions card opens the loan's full transaction list, which needs the loan as its product filter. */
    @Test
    fun loanTransactionsOpenTheFullList() {
        signIn()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val card = LoanTransactionsFragment().apply { arguments = bundleOf("loan_id" to user.loan.id, "product_category" to ProductCategory.LOAN) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, card).commitNow()
        card.showAllTransactions()

        val list = Robolectric.buildActivity(MainFragmentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val shown = list.supportFragmentManager.fragments
        assertTrue("shown: $shown", shown.any { it is TransactionListFragment })
        // Once loaded, neither the wait animation nor the (empty) error view stays over the rows.
        val binding = shown.filterIsInstance<TransactionListFragment>().single().getBinding()
        idleUntil { binding.activityIndicator.visibility == android.view.View.GONE }
        assertEquals(listOf(android.view.View.GONE, android.view.View.GONE), listOf(binding.activityIndicator.visibility, binding.error.visibility))
    }

    private lateinit var user: TestUser

    /** Opens [fragmentClass] signed in as the test customer, once the sign-in has loaded its permissions, and waits for its products. */
    private fun open(fragmentClass: Class<out BaseProductListFragment>, more: TestUser.() -> Unit = {}): FragmentActivity {
        signIn(more)
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, fragmentClass.name)
        return Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get().also { activity ->
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance(fragmentClass).first()
            // The products load on other threads; the main looper runs without moving the app's clock.
            idleUntil { fragment.hasProducts() }
        }
    }

    /** Signs in as the test customer (given [more] products), as the app does, and loads the session's permissions. */
    private fun signIn(more: TestUser.() -> Unit = {}) {
        BankApiServer.start().also { BankApiServer.reset() }
        user = TestUser.create().apply(more)
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // The device is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The sign-in loads the session's permissions (app.login.LoginPermissionsProvider).
        PermissionsCache.instance?.cachedPermissions = null
        GlobalContext.get().get<AuthorisationService>().permissions.subscribe()
        idleUntil { PermissionsCache.instance?.cachedPermissions != null }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The texts that [activity] shows once [names] are among them; each look lets half a second of the app's time pass. */
    private fun texts(activity: FragmentActivity, names: List<String>): List<String> {
        var shown = ComposeNodes.texts(activity.window.decorView)
        var looks = 0
        while (!shown.containsAll(names) && looks++ < 6) shown = ComposeNodes.texts(activity.window.decorView)
        return shown
    }
}
