package nb.features.accounts.v2.view

import accounts.view.AccountRecentsFragment
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.payment.ui.PaymentFormFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.ncc.NccRoundButton
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.overview.MainFragmentActivity
import nb.features.payment.pay.view.PaymentActivity
import nb.features.payment.pay.view.RecipientActivity
import nb.features.payment.pay.view.RecipientFragment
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

/** The account page's recent transactions open a transaction's details (whose Copy and Beneficiary add start a payment and a recipient from it) and the account's full list of the bank's transactions. */
@RunWith(RobolectricTestRunner::class)
class AccountTransactionsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun visible(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { visible(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun <T> waitFor(what: () -> String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError(what())
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun accountPageOpensTheFullList() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // The current account's page, as the Money tab's accounts list opens it for a tapped row.
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, AccountProductOverviewFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, androidx.core.os.bundleOf("EXTRA_PRODUCT_ID" to user.current.id))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val recents = {
            waitFor({ "page shows ${all(activity.supportFragmentManager)}" }) {
                all(activity.supportFragmentManager).filterIsInstance<AccountRecentsFragment>().firstOrNull { it.isResumed }
            }
        }
        // A row of the latest activity opens the transaction's details, whose rows show their labels and values.
        val latest = recents().binding.accordion.contentContainer
        waitFor({ "latest activity shows ${texts(latest)}" }) { (0 until latest.childCount).map { latest.getChildAt(it) }.firstOrNull { "Rent" in texts(it) } }
            .performClick()
        val details = waitFor({ "shown ${activity.supportFragmentManager.fragments}" }) {
            activity.supportFragmentManager.fragments.filterIsInstance<nb.features.mmf.view.TransactionFragment>().firstOrNull { it.view != null }
        }.requireView()
        val message = waitFor({ "details show ${texts(details)}" }) {
            details.measure(0, 0); details.layout(0, 0, 1080, 5000)
            visible(details).firstOrNull { it.text.toString() == "Rent for this month" }
        }
        assertTrue(message.height > 0 && visible(details).any { it.text.toString() == "Message" })
        // The To part names the payee and its account as the bank sent them.
        val rows = visible(details).map { it.text.toString() }
        val to = rows.indexOf("To")
        assertTrue(rows.toString(), to >= 0 && rows.drop(to).take(6).let { "Landlord Oy" in it && it.any { r -> r.replace(" ", "") == "FI2112345600000785" } })
        // The header above the rows shows the transaction's amount at its full height once frames have run.
        val header = activity.findViewById<ViewGroup>(com.cydalia.nb.R.id.collapsing_toolbar_content)
        waitFor({ "header shows ${texts(header)} in ${header.height} px" }) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            visible(header).firstOrNull { "820.00" in it.text.toString() && it.height > 0 }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        // The salary's From names its payer.
        val again = recents().binding.accordion.contentContainer
        waitFor({ "latest activity shows ${texts(again)}" }) { (0 until again.childCount).map { again.getChildAt(it) }.firstOrNull { "Salary" in texts(it) } }
            .performClick()
        waitFor({ "salary shows ${texts(activity.window.decorView)}" }) {
            activity.supportFragmentManager.fragments.filterIsInstance<nb.features.mmf.view.TransactionFragment>().firstOrNull { it.view != null }
                ?.requireView()?.let { v -> v.measure(0, 0); v.layout(0, 0, 1080, 5000); visible(v).map { it.text.toString() } }
                ?.takeIf { it.indexOf("From") >= 0 && it.indexOf("Employer Ltd") > it.indexOf("From") }
        }
        activity.onBackPressedDispatcher.onBackPressed()

        // The recent transactions' "show all".
        recents().binding.accordion.footerView.performClick()
        val list = waitFor({ "shown ${activity.supportFragmentManager.fragments}" }) {
            activity.supportFragmentManager.fragments.filterIsInstance<AccountTransactionsFragment>().firstOrNull { it.view != null }
        }.requireView()
        val shown = { list.measure(0, 0); list.layout(0, 0, 1080, 5000); texts(list) }
        waitFor({ "list shows ${shown()}" }) { true.takeIf { listOf("Salary", "Grocery store", "Rent").all { title -> shown().any { title in it } } } }

        val listed = shown()
        ComposeNodes.close(activity)
        assertTrue(listed.toString(), listOf("Salary", "Grocery store", "Rent").all { title -> listed.any { title in it } })
    }

    @Test
    fun pendingTransferCopiesAndAddsItsPayee() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val state = BankApiServer.state
        state.book(user.current, java.math.BigDecimal("-35.00"), "Transfer", "Dinner", "Anna Virtanen", state.iban("FI", "50000120000011")).booked = false
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // The current account's page -> the transfer's row -> its details, whose Copy and Beneficiary add are pressed.
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, AccountProductOverviewFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, androidx.core.os.bundleOf("EXTRA_PRODUCT_ID" to user.current.id))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val latest = waitFor({ "page shows ${all(activity.supportFragmentManager)}" }) {
            all(activity.supportFragmentManager).filterIsInstance<AccountRecentsFragment>().firstOrNull { it.isResumed }
        }.binding.accordion.contentContainer
        waitFor({ "latest activity shows ${texts(latest)}" }) { (0 until latest.childCount).map { latest.getChildAt(it) }.firstOrNull { "Transfer" in texts(it) } }
            .performClick()
        val press = { label: String ->
            waitFor({ "header shows ${texts(activity.window.decorView)}" }) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
                views(activity.window.decorView).filterIsInstance<NccRoundButton>().firstOrNull { it.isEnabled && label in texts(it) }
            }.performClick()
            waitFor({ "$label started nothing" }) { shadowOf(activity).nextStartedActivity }
        }
        val copy = Robolectric.buildActivity(PaymentActivity::class.java, press("Copy")).setup().get()
        val form = copy.supportFragmentManager.fragments.filterIsInstance<PaymentFormFragment>().single()
        waitFor({ "form from ${form.formPresenter.fromAccount}" }) { form.formPresenter.fromAccount }
        val payee = texts(form.toAccountPicker!!).joinToString().replace(" ", "")
        assertTrue(payee, "AnnaVirtanen" in payee && "FI2650000120000011" in payee)
        assertTrue(form.amountField!!.textString, "35.00" in form.amountField!!.textString.replace(',', '.'))
        ComposeNodes.close(copy)

        val add = press("Beneficiary add")
        assertTrue(add.toString(), add.component?.className == RecipientActivity::class.java.name)
        val recipients = Robolectric.buildActivity(RecipientActivity::class.java, add).setup().get()
        val recipient = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        val fields = { recipient.requireView().measure(0, 0); recipient.requireView().layout(0, 0, 1080, 5000)
            listOf(recipient.recipientNameField?.textString, recipient.accountNumberField?.textString?.replace(" ", "")) }
        waitFor({ "recipient form shows ${fields()}" }) { fields().takeIf { it == listOf("Anna Virtanen", "FI2650000120000011") } }
        ComposeNodes.close(activity)
    }
}
