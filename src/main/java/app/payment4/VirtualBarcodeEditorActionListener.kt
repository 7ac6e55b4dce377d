package app.payment4

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ocr.recognition.PaymentResultPresenter

/**
 * The keyboard's Done action on the virtual code field: submits the typed code the same way the
 * next button does. Other actions are left to the default handling.
 */
class VirtualBarcodeEditorActionListener(private val fragment: VirtualBarcodeInputFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            (fragment.presenter as PaymentResultPresenter).submitPayment()
            return true
        }
        return false
    }
}
