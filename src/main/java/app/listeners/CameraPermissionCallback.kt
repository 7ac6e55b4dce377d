package app.listeners

import android.content.Intent
import io.reactivex.rxjava3.functions.Consumer
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.payment.scanning.ScanningActivity

/**
 * Takes the answer to the camera permission asked for a micro web app's payment scan and opens
 * the payment scanner through the fragment's [CalvaFenFragment.paymentScannerLauncher]. Without
 * the permission (or without a camera) the scanner opens for code input only, as
 * ScanPaymentFragment starts it.
 */
class CameraPermissionCallback(private val fragment: CalvaFenFragment) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        // The answer may come after the screen has gone.
        val context = fragment.context ?: return
        val intent = Intent(context, ScanningActivity::class.java)
            .putExtra("EXTRA_PERMISSION_GRANTED_CAMERA_AVAILABLE", granted)
        fragment.paymentScannerLauncher.launch(intent)
    }
}
