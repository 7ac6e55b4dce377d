package products.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.permissions.AuthorisationService
import app.permissions.PermissionsCache
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.loans.view.v2.LoanProductOverviewFragment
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.ComposeNodes

/**
 * A loan's product page (as the Money tab's loans list opens it) shows the loan's balance widget: paid and left to
 * pay from the bank, the bar split by the paid share.
 */
@RunWith(RobolectricTestRunner::class)
class ProductBalancesFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun loanPageShowsPaidAndLeftToPay() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The sign-in loads the session's permissions (app.login.LoginPermissionsProvider).
        PermissionsCache.instance?.cachedPermissions = null
        GlobalContext.get().get<AuthorisationService>().permissions.subscribe()
        idleUntil { PermissionsCache.instance?.cachedPermissions != null }

        // The loan's page, as the Money tab's loans list opens it for a tapped loan.
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, LoanProductOverviewFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, androidx.core.os.bundleOf("EXTRA_PRODUCT_ID" to user.loan.id))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val widget = { activity.supportFragmentManager.fragments.last().childFragmentManager.fragments.filterIsInstance<ProductBalancesFragment<*, *>>().firstOrNull() }
        val paid = app.getString(R.string.Loans_Paid_DetailsTitle)
        val bar = { widget()?.view?.let { views(it) }?.firstOrNull { it.contentDescription?.startsWith(paid) == true && it !is TextView } }
        idleUntil { bar() != null }
        val texts = widget()?.view?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }
        ComposeNodes.close(activity)

        assertEquals("$paid 8%", bar()?.contentDescription)
        assertTrue(texts.toString(), texts.any { "12,000.00" in it } && texts.any { "138,000.00" in it })
    }
}
