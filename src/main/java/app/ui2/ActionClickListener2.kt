package app.ui2

import android.view.View
import app.loan.invoice.OcrRequest
import app.ocr.recognition.PaymentScanPresenter
import app.payment4.PaymentScannerFragment

/**
 * Click listener of the payment scanner's account field (kind 3, as the scanner builds it): tapping
 * the field clears the scanned account so that the next scan fills it again
 * (PaymentScanPresenter.resetField). target must be the PaymentScannerFragment.
 */
class ActionClickListener2(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            else -> ((target as PaymentScannerFragment).presenter as PaymentScanPresenter).resetField(OcrRequest.OcrType.OCR_ACCOUNT)
        }
    }
}
