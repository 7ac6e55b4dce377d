package quicktransfer2

import accounts.cards.widget.ProductAccountWidget
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.list.PaymentConfirmationFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import nb.features.home.quickbalance.R
import nb.features.overview.OverviewActivity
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
import testsupport.loadPermissions
import testsupport.signIn
import java.math.BigDecimal
import java.time.Duration

/** The quick transfer sheet, opened by a long press on the home screen's account row, sends the typed amount from that account to the account picked in it, as an own transfer to the bank. */
@RunWith(RobolectricTestRunner::class)
class QuickTransferBottomSheetTest {

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        }
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun pickedAccountReceivesTheTypedAmount() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()

        // The home screen's row of the current account, long pressed once it has loaded.
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val row = { all(activity.supportFragmentManager).filterIsInstance<ProductAccountWidget>().firstOrNull { it.title == user.current.id && it.view != null }?.binding?.twoRowProduct?.root }
        await { row()?.isShown == true && row()!!.performLongClick() }
        val sheet = { all(activity.supportFragmentManager).filterIsInstance<QuickTransferBottomSheet>().singleOrNull() }
        await { sheet()?.view != null }
        val view = { sheet()!!.requireView() }
        val list = { view().findViewById<RecyclerView>(R.id.accounts_list) }
        val toAccount = { view().findViewById<NccDoubleTextItem>(R.id.to_account) }
        val savingsRow = {
            list().measure(0, 0); list().layout(0, 0, 1080, 1920)
            (0 until list().childCount).map { list().getChildAt(it) }.firstOrNull { (it as? NccDoubleTextItem)?.infoText?.toString() == user.savings.number }
        }
        await { toAccount().visibility == View.VISIBLE || savingsRow() != null }
        if (toAccount().visibility != View.VISIBLE) savingsRow()!!.performClick()
        await { toAccount().visibility == View.VISIBLE }
        assertEquals(user.savings.number, toAccount().infoText?.toString())

        view().findViewById<NccInputField>(R.id.amount_input).setText("125")
        val confirm = view().findViewById<NccButton>(R.id.confirm_button)
        assertTrue(confirm.isEnabled)
        // NccButton hands its click listener to the button inside it.
        confirm.touchables.first { it is android.widget.Button }.performClick()
        await { BankApiServer.state.payments.values.any { it.customerId == user.customerId } }

        val sent = BankApiServer.state.payments.values.single { it.customerId == user.customerId }
        assertEquals("OWN_TRANSFER", sent.type)
        assertEquals(user.current.id, sent.fromAccountId)
        assertEquals(user.savings.id, BankApiServer.state.account(sent.to).id)
        assertEquals(0, BigDecimal("125").compareTo(sent.amount))
        // The transfer's confirmation follows in the overview.
        await { activity.supportFragmentManager.fragments.any { it is PaymentConfirmationFragment } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is PaymentConfirmationFragment })
    }
}
