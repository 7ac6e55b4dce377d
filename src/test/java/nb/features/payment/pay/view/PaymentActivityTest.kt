package nb.features.payment.pay.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import agreements.AgreementServicesService
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payment.ui.PaymentFormFragment
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import java.math.BigDecimal
import nb.features.products_common.view.ProductsActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The payment screen opened for a domestic payment from the current account shows the payment form; the
 * source account row opens the account picker, the recipient row opens the recipient screen, and with its answer,
 * an amount and a message typed, Confirm sends the payment to the bank.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    @After
    fun stop() = stopKoin()

    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun domesticPaymentIsFilledAndSentToTheBank() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // The customer's agreement has the payment service, which the app loads with the agreement's services.
        user.agreement.services += "payment"
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        val services = GlobalContext.get().get<AgreementServicesService>()
        services.getItems(true).subscribe({ }, { })
        settleUntil { services.isReady() }

        val start = Reservation(Reservation.Builder().apply { kind = PaymentType.NORMAL; setSourceAccount(user.current.id) })
        val controller = Robolectric.buildActivity(
            PaymentActivity::class.java,
            Intent(app, PaymentActivity::class.java).putExtra("EXTRA_PAYMENT_DATA", start),
        ).create().start().postCreate(null).resume()
        val activity = controller.get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<PaymentFormFragment>().single()
        settleUntil { form.formPresenter.fromAccount != null }
        assertEquals(user.current.id, form.formPresenter.fromAccount?.id)

        // The payment speed is chosen by Danish business customers only: the Finnish form has no speed row.
        assertEquals(View.GONE, form.speedPickerSection!!.visibility)

        // The source account row opens the account picker on the accounts the customer may pay from.
        form.fromAccountPicker!!.performClick()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(ProductsActivity::class.java.name, picker?.component?.className)
        assertNotNull(picker.getParcelableExtra<ProductFilterMap>("product_filter")!!.filters[ProductCategory.ACCOUNT])

        // The recipient row opens the recipient screen, which answers with the recipient picked there.
        form.toAccountPicker!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == RecipientActivity::class.java.name }
        assertNotNull(started)
        val recipient = Reservation(Reservation.Builder(start).apply {
            kind = PaymentType.NORMAL; author = "Oona Payee"; code = "FI2112345600000785"; flagged = true
        })
        shadowOf(activity).receiveResult(started!!, Activity.RESULT_FIRST_USER, Intent().putExtra("EXTRA_PAYMENT_DATA", recipient))
        shadowOf(Looper.getMainLooper()).idle()

        form.amountField!!.input.setText("25.50")
        form.messageField!!.input.setText("Invoice 42")
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm button's tap lands on its inner button.
        generateSequence(listOf<View>(form.confirmButton!!)) { views -> views.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<Button>().first().performClick()

        val sent = { BankApiServer.state.payments.values.filter { it.customerId == user.customerId } }
        settleUntil { sent().isNotEmpty() }
        assertTrue("nothing sent (error ${form.formPresenter.lastError?.errorCode})", sent().isNotEmpty())
        val payment = sent().single()
        assertEquals(user.current.id, payment.fromAccountId)
        assertEquals("FI2112345600000785", payment.to)
        assertEquals(0, BigDecimal("25.50").compareTo(payment.amount))
        assertEquals("Invoice 42", payment.message)
    }
}
