package app.actions

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.factories.NumberFormats
import app.loan.invoice.AccountType
import app.loan.invoice.Reservation
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccInputField
import faq.model.common.uitoolkit.R
import nb.features.payment.crossborder.view.CrossBorderFragment
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.payment.crossborder.R as CrossborderR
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
import java.math.BigDecimal

/** Payment-info step: the amount the recipient gets, once typed, brings the bank's fee into the fee box. */
@RunWith(RobolectricTestRunner::class)
class CrossborderPaymentInfoFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun typedAmountShowsTheFee() {
        val activity = openInfoStep()
        val amount = activity.findViewById<NccInputField>(CrossborderR.id.received_amount_inputfield)
        amount.input.setText("2000")
        amount.input.onEditorAction(EditorInfo.IME_ACTION_DONE)

        val feeBox = activity.findViewById<View>(CrossborderR.id.payment_fees_container_v2)
        val fee = feeBox.findViewById<TextView>(CrossborderR.id.fee_info_fees_value)
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (feeBox.visibility == View.VISIBLE && !fee.text.isNullOrEmpty()) break
            Thread.sleep(10)
        }
        assertTrue(feeBox.visibility == View.VISIBLE)
        // The replacement bank charges 1 % (at least 15) outside SEPA.
        assertEquals(NumberFormats.formatAmount(2, "USD", BigDecimal("20.00")), fee.text.toString())
    }

    /** The received currency's row opens the currency list as the form asks for it (the list's screen opens). */
    @Test
    fun currencyRowOpensTheCurrencyList() {
        val activity = openInfoStep()
        activity.findViewById<View>(CrossborderR.id.received_currency).performClick()
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        val list = Robolectric.buildActivity(CrossborderListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.supportFragmentManager.fragments.any { it is CrossBorderFragment })
    }

    private fun openInfoStep(): FragmentActivity {
        BankApiServer.start().also { BankApiServer.reset() }
        val customerId = TestUser.create().customerId
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(R.style.AppTheme)
            setContentView(R.layout.navigation_base_activity)
        }
        // What the bank step hands on: a US account, sent in euros, received in dollars.
        val payment = Reservation(Reservation.Builder().apply {
            accountNumber = "123456789"; toAccountNumberType = AccountType.BBAN; bankCountry = "US"; bic = "CHASUS33"
            sendCurrency = "EUR"; currency = "USD"
        })
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.navigation_content_frame, CrossborderPaymentInfoFragment().apply { arguments = bundleOf("payment_data" to payment) })
            .commitNow()

        return activity
    }
}
