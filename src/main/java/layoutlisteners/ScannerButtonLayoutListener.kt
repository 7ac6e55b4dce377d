package layoutlisteners

import android.view.ViewTreeObserver
import app.payment.ui.PaymentFormFragment
import app.ui.callbacks.DispatchAction2

/**
 * Layout listener on the payment form's scanner button (kind 1): after each layout the screen is
 * kept on while the button is hidden, that is while the embedded scanner shows (DispatchAction2
 * kind 10).
 */
class ScannerButtonLayoutListener(val kind: Int, val fragment: PaymentFormFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        DispatchAction2(10, fragment).invoke()
    }
}
