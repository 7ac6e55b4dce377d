package app.payment.ui

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.lifecycle.LifecycleOwner

/**
 * Camera permission answer for the payment form's embedded scanner: when granted, the scanning
 * view starts with the view lifecycle [owner], shows in place of the scanner button and [view]
 * slides in with [animation]. A refusal shows nothing.
 */
class ScanningVisibilityConsumer(
    val fragment: PaymentFormFragment,
    val owner: LifecycleOwner,
    val view: View,
    val animation: TranslateAnimation
) : I8.e_2<Boolean> {

    override fun accept(granted: Boolean) {
        if (!granted) return
        val scanningView = fragment.embeddedScanView ?: return
        scanningView.setLifecycleOwner(owner)
        scanningView.visibility = View.VISIBLE
        fragment.embeddedScannerButton?.visibility = View.GONE
        view.startAnimation(animation)
    }
}
