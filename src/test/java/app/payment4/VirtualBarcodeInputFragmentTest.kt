package app.payment4

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import app.loan.invoice.Reservation
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import nb.features.payment.R
import nb.features.payment.scanning.ScanningActivity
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

/** A virtual barcode typed into the code input comes back to the caller as the payment's account, amount and reference. */
@RunWith(RobolectricTestRunner::class)
class VirtualBarcodeInputFragmentTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun virtualBarcodeReturnsPaymentData() {
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        bankapi.BankApiServer.start().also { bankapi.BankApiServer.reset() }
        startKoin { androidContext(app); modules(modules) }
        testsupport.signIn(bankapi.TestUser.create().customerId)
        // As ScanPaymentFragment starts it on a device without a camera.
        val intent = Intent(app, ScanningActivity::class.java)
            .putExtra("EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE", false).putExtra("EXTRA_FROM", "")
            .putExtra("EXTRA_PAYMENT_DATA", Reservation(Reservation.Builder()))
        val controller = Robolectric.buildActivity(ScanningActivity::class.java, intent).setup()
        controller.windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val view = activity.supportFragmentManager.findFragmentByTag("VIRTUALCODE")!!.requireView()

        // Version 4: account FI21 1234 5600 0007 85, 12.50 EUR, reference 12344, due 31.12.2026.
        view.findViewById<NccInputField>(R.id.virtual_barcode_input)
            .setText("4" + "2112345600000785" + "000012" + "50" + "000" + "00000000000000012344" + "261231")
        // NccButton hands its click listener to the button inside it.
        view.findViewById<NccButton>(R.id.virtual_barcode_next_button).touchables.first { it is Button }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getParcelableExtra("EXTRA_PAYMENT_DATA", Reservation::class.java)!!
        assertEquals("FI2112345600000785", data.code?.replace(" ", ""))
        assertEquals(0, BigDecimal("12.50").compareTo(data.price))
        assertEquals("12344", data.location)
        assertTrue(activity.isFinishing)
    }
}
