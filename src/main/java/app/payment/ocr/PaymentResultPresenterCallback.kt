package app.payment.ocr

import android.content.ClipData
import app.ocr.recognition.PaymentResultPresenter
import io.reactivex.rxjava3.functions.Action

/**
 * Run once a payment line pasted from the clipboard has been taken over: puts [clipData] (an
 * empty text clip) on the clipboard in place of the pasted line, so it is not pasted again.
 */
class PaymentResultPresenterCallback(
    private val presenter: PaymentResultPresenter,
    private val clipData: ClipData
) : Action {
    override fun run() {
        presenter.clipboardManager.setPrimaryClip(clipData)
    }
}
