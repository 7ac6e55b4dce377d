package nb.features.transactions.receipt.view

import accounts.view.AccountRecentsFragment
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import com.cydalia.ncc.NccRoundButton
import nb.features.accounts.v2.view.AccountProductOverviewFragment
import nb.features.mmf.view.TransactionFragment
import nb.features.overview.MainFragmentActivity
import org.junit.After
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.ComposeNodes

/** A transaction's details open its receipt (the header's "Payment receipt print"), which shows its fields as rows. */
@RunWith(RobolectricTestRunner::class)
class ReceiptPrintActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun <T> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList())

    private fun texts(view: View): List<String> = views(view, TextView::class.java).map { it.text.toString() }

    private fun <T> waitFor(what: () -> String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError(what())
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    @Test
    fun receiptShowsTheTransactionsFields() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // The current account's page -> "Rent" -> the details' header button "Payment receipt print".
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, AccountProductOverviewFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, androidx.core.os.bundleOf("EXTRA_PRODUCT_ID" to user.current.id))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val fragments = { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments } }
        val latest = waitFor({ "page shows ${fragments()}" }) { fragments().filterIsInstance<AccountRecentsFragment>().firstOrNull { it.isResumed } }
            .binding.accordion.contentContainer
        waitFor({ "latest activity shows ${texts(latest)}" }) { (0 until latest.childCount).map { latest.getChildAt(it) }.firstOrNull { "Rent" in texts(it) } }
            .performClick()
        waitFor({ "header shows ${texts(activity.window.decorView)}" }) {
            views(activity.window.decorView, NccRoundButton::class.java).firstOrNull { it.isEnabled && "Payment receipt print" in texts(it) }
        }.performClick()
        val started = waitFor({ "no receipt started" }) { shadowOf(activity).nextStartedActivity }
        val receipt = Robolectric.buildActivity(ReceiptPrintActivity::class.java, started).setup().get()
        val rows = waitFor({ "receipt shows nothing" }) {
            receipt.findViewById<LinearLayout>(R.id.receipt_body)?.let { texts(it) }?.takeIf { it.isNotEmpty() }
        }
        ComposeNodes.close(activity)

        // From the user's account (as the details name it), to the payee and its account, the amount.
        assertTrue(rows.toString(), rows.take(3) == listOf("FROM", rows[1], "TO") && rows[1].startsWith("Current account"))
        assertTrue(rows.toString(), rows[3].startsWith("Landlord Oy") && "FI2112345600000785" in rows[3].replace(" ", ""))
        assertTrue(rows.toString(), rows.indexOf("AMOUNT").let { it > 3 && rows[it + 1] == "820.00\u00A0EUR" })
    }
}
