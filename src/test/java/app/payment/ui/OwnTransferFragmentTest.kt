package app.payment.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.children
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.overview.MainFragmentActivity
import nb.features.payment.pay.view.PaymentActivity
import nb.features.tink_common.pis.view.TinkPisActivity
import app.payment.form.OwnTransferPresenter
import app.payment5.PaymentVariant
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
import testsupport.ComposeNodes
import testsupport.ProgramHost

/** Money moved in from another bank: the transfer form, sent, opens the other bank's payment initiation for the payment the bank set up. */
@RunWith(RobolectricTestRunner::class)
class OwnTransferFragmentTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun sentTransferOpensTheOtherBanksPaymentInitiation() {
        ProgramHost.prepare()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // From the account page's other-bank section (accounts.view.OtherBankTransferFragment) and the bank picked there.
        val page = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, accounts.view.OtherBankTransferFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, bundleOf("PRODUCT_KEY" to user.current.id))
        val account = Robolectric.buildActivity(MainFragmentActivity::class.java, page).setup().get()
        val start = { account.findViewById<View>(com.cydalia.nb.R.id.tink_payment) }
        idleUntil { start()?.visibility == View.VISIBLE }
        account.findViewById<View>(com.cydalia.nb.R.id.start_transfer_button).performClick()
        idleUntil { "Other Bank" in ComposeNodes.texts(account.window.decorView) }
        ComposeNodes.click(account.window.decorView, "Other Bank")
        val formIntent = shadowOf(account).nextStartedActivity
        ComposeNodes.close(account)

        val activity = Robolectric.buildActivity(PaymentActivity::class.java, formIntent).setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<OwnTransferFragment>().single()
        form.amountField!!.input.setText("40.00")
        form.messageField!!.input.setText("Savings in")
        shadowOf(Looper.getMainLooper()).idle()
        generateSequence(listOf<View>(form.confirmButton!!)) { views -> views.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<Button>().first().performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TinkPisActivity::class.java.name, started?.component?.className)
        val payment = BankApiServer.state.records(user.customerId, "tink-payments").values.single()
        assertEquals(payment.get("id").asString, started!!.getStringExtra("extra_request_id"))
        ProgramHost.rethrowUncaught()
    }

    @Test
    fun tappedLinkOpensOnlyTheVariantHelp() {
        ProgramHost.prepare()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        val page = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, accounts.view.OtherBankTransferFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, bundleOf("PRODUCT_KEY" to user.current.id))
        val account = Robolectric.buildActivity(MainFragmentActivity::class.java, page).setup().get()
        val start = { account.findViewById<View>(com.cydalia.nb.R.id.tink_payment) }
        idleUntil { start()?.visibility == View.VISIBLE }
        account.findViewById<View>(com.cydalia.nb.R.id.start_transfer_button).performClick()
        idleUntil { "Other Bank" in ComposeNodes.texts(account.window.decorView) }
        ComposeNodes.click(account.window.decorView, "Other Bank")
        val formIntent = shadowOf(account).nextStartedActivity
        ComposeNodes.close(account)

        val activity = Robolectric.buildActivity(PaymentActivity::class.java, formIntent).setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<OwnTransferFragment>().single()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The link in the form's text: a tap opens the market's help page and nothing else.
        LinkSpan("https://link.example/fees", form).onClick(form.requireView())
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.data?.toString() }.toList()
        assertEquals(listOf(PaymentVariant.getHelpUrl((form.presenter as OwnTransferPresenter).variant)), opened)
        ProgramHost.rethrowUncaught()
    }
}
