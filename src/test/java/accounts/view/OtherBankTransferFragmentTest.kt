package accounts.view

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import app.loan.invoice.Reservation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The account page's move-money-in section offers the other-bank payment once the account has loaded; its button
 * lists the banks to pay from, and choosing one opens the transfer form for that account, paid from that bank.
 */
@RunWith(RobolectricTestRunner::class)
class OtherBankTransferFragmentTest {

    @After
    fun stop() = stopKoin()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun otherBankButtonOpensTheTransferFromTheChosenBank() {
        testsupport.ProgramHost.prepare()
        val user = bankapi.TestUser.create()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<org.koin.core.module.Module>().also { com.cydalia.nb.NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // The section as the account page adds it (AccountProductOverviewFragment, OTHER_BANKS_TRANSFER_IN_ACCOUNT_VIEW).
        val intent = android.content.Intent(app, nb.features.overview.MainFragmentActivity::class.java)
            .putExtra(nb.features.overview.MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, OtherBankTransferFragment::class.java.name)
            .putExtra(nb.features.overview.MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, bundleOf("PRODUCT_KEY" to user.current.id))
        val activity = Robolectric.buildActivity(nb.features.overview.MainFragmentActivity::class.java, intent).setup().get()
        val section = { activity.findViewById<View>(com.cydalia.nb.R.id.tink_payment) }
        idleUntil { section()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, section()?.visibility)
        activity.findViewById<View>(com.cydalia.nb.R.id.start_transfer_button).performClick()
        val root = activity.window.decorView
        idleUntil { "Other Bank" in testsupport.ComposeNodes.texts(root) }
        testsupport.ComposeNodes.click(root, "Other Bank")
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(nb.features.payment.pay.view.PaymentActivity::class.java.name, form?.component?.className)
        val data = androidx.core.content.IntentCompat.getParcelableExtra(form!!, "EXTRA_PAYMENT_DATA", Reservation::class.java)
        assertEquals(user.current.id, data?.image?.id)
        testsupport.ComposeNodes.close(activity)
        bankapi.BankApiServer.stop()
    }
}
