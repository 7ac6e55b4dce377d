package nb.features.payment.pay.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import app.agreements2.AgreementCache
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.ncc.NccButton
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.FragmentTransactions
import java.time.Duration
import nb.features.authentication.signing.SigningActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/**
 * A customer whose agreement lacks the payment service opens the payment screen, which sends them to the
 * activation screen; Activate asks the bank to enable the service, the request is signed and confirmed, and the
 * payment screen stays open with the service active at the bank. Backing out of activation closes the payment screen.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentServiceActivationActivityTest {

    @After
    fun stop() {
        AgreementCache.instance = null
        stopKoin()
    }

    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun started(activity: Activity, type: Class<*>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == type.name }

    @Test
    fun paymentServiceIsActivatedBeforeAPayment() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // The agreement's services another test loaded stay in the shared cache.
        AgreementCache.instance = null
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)

        val start = Reservation(Reservation.Builder().apply { kind = PaymentType.NORMAL; setSourceAccount(user.current.id) })
        val openPayment = {
            Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java).putExtra("EXTRA_PAYMENT_DATA", start))
                .create().start().postCreate(null).resume().get()
        }
        val payment = openPayment()
        shadowOf(Looper.getMainLooper()).idle()
        val activationIntent = started(payment, PaymentServiceActivationActivity::class.java)
        assertNotNull("the payment screen did not ask for activation", activationIntent)

        val activation = Robolectric.buildActivity(PaymentServiceActivationActivity::class.java, activationIntent)
            .create().start().postCreate(null).resume().get()
        val tree = { root: View -> generateSequence(listOf(root)) { views -> views.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }.flatten() }
        // The activate button's tap lands on its inner button.
        tree(tree(activation.findViewById(FragmentTransactions.navigationContentFrameId)).filterIsInstance<NccButton>().single()).filterIsInstance<Button>().first().performClick()
        var signing: Intent? = null
        settleUntil { signing = started(activation, SigningActivity::class.java); signing != null }
        val signingKey = signing!!.getStringExtra("signable")
        assertNotNull(signingKey)
        shadowOf(activation).receiveResult(signing!!, Activity.RESULT_OK, Intent().putExtra("order_reference", signingKey).putExtra("code", "c"))
        settleUntil { activation.isFinishing }

        assertTrue("payment" in user.agreement.services)
        assertEquals(Activity.RESULT_OK, shadowOf(activation).resultCode)
        shadowOf(payment).receiveResult(activationIntent!!, Activity.RESULT_OK, null)
        assertFalse(payment.isFinishing)

        // Another payment screen whose activation is backed out of closes as well.
        user.agreement.services -= "payment"
        var refreshed = false
        GlobalContext.get().get<agreements.AgreementServicesService>().getItems(true).subscribe({ refreshed = true }, { })
        settleUntil { refreshed }
        val other = openPayment()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(other).receiveResult(started(other, PaymentServiceActivationActivity::class.java)!!, Activity.RESULT_CANCELED, null)
        assertTrue(other.isFinishing)
    }
}
