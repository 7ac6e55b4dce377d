package layoutlisteners

import android.view.ViewTreeObserver
import app.payment.ui.PaymentFormFragment
import app.ui.callbacks.DispatchAction2

/**
 * Layout listener on the payment form's scanner button (kind 1): when a layout finds the button's
 * visibility changed from the one kept in its tag, the screen is kept on while the button is
 * hidden, that is while the embedded scanner shows (DispatchAction2 kind 10).
 */
class ScannerButtonLayoutListener(val kind: Int, val fragment: PaymentFormFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val button = fragment.embeddedScannerButton ?: return
        // Setting the window flag lays the window out again, so it is set only on a change.
        if (button.tag == button.visibility) return
        button.tag = button.visibility
        DispatchAction2(10, fragment).invoke()
    }
}
