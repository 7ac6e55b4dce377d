package nb.features.payment.overview.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import bankapi.BankApiServer
import bankapi.Payment
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccButton
import nb.features.authentication.signing.SigningActivity
import nb.features.payment.R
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
import java.math.BigDecimal
import java.time.LocalDate

/** The unconfirmed payments picked in the signing list are sent to signing, and the signed order confirms them at the bank. */
@RunWith(RobolectricTestRunner::class)
class UnconfirmedPaymentsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun pickedPaymentsAreSignedAndConfirmed() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        BankApiServer.state.payments["PAY-U1"] = Payment("PAY-U1", user.customerId, user.current.id, "FI2112345600000785",
            "Anna Virtanen", BigDecimal("42.00"), "EUR", "Rent", null, LocalDate.now().plusDays(5), "NORMAL", "UNCONFIRMED")
        BankApiServer.state.payments["PAY-U2"] = Payment("PAY-U2", user.customerId, user.current.id, "FI2112345600000785",
            "Pekka Nieminen", BigDecimal("15.00"), "EUR", "Dues", null, LocalDate.now().plusDays(6), "NORMAL", "UNCONFIRMED")
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // As the payment form opens it after a payment was saved.
        val activity = Robolectric.buildActivity(SigningListActivity::class.java, Intent(app, SigningListActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<UnconfirmedPaymentsFragment>().single()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.payments_recyclerview)
        val switches = {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<CompoundButton>(com.cydalia.ncc.R.id.switch_item) }
        }
        idleUntil { switches().size == 2 }
        // Both payments picked.
        switches()[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        switches()[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sign = fragment.requireView().findViewById<NccButton>(R.id.sign_button)
        assertEquals(true, sign.isEnabled)
        // NccButton hands its click listener to the button inside it.
        sign.touchables.first { it is Button }.performClick()

        var signing: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.also { signing = it } != null }
        assertEquals(SigningActivity::class.java.name, signing!!.component!!.className)
        val order = signing!!.getStringExtra("signable")!!
        // The customer signs the order on the bank's page, which hands the signing's code back to the app.
        val signed = BankApiServer.signIn.approve("${BankApiServer.ISSUER}/authorize?redirect_uri=app://nb/nasa-auth&signing_order_id=$order", user.customerId)
        shadowOf(activity).receiveResult(signing, Activity.RESULT_OK, Intent().putExtra("order_reference", order).putExtra("code", signed.substringAfter("code=")))
        idleUntil { BankApiServer.state.payments.values.none { it.status == "UNCONFIRMED" } }

        assertEquals(listOf("CONFIRMED", "CONFIRMED"), listOf("PAY-U1", "PAY-U2").map { BankApiServer.state.payments[it]!!.status })
        // The list took the signed result: the selection is cleared.
        idleUntil { !sign.isEnabled }
        assertEquals(false, sign.isEnabled)
    }
}
