package textfield

import android.view.View
import app.loan.invoice.OcrRequest
import app.ocr.recognition.PaymentScanPresenter
import app.filters.TopicListFragment
import app.payment4.PaymentScannerFragment
import jalnevik.validation.ContactPickerPresenter

/**
 * Click listener of the payment scanner's input fields; kind picks the field. Kind 5 is the
 * reference field: tapping it clears the scanned reference number so the next scan fills it
 * again (PaymentScanPresenter.resetField). target must be the PaymentScannerFragment.
 */
class ClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Kind 3: the retry of the message topic list (TopicListFragment) loads the topics again,
            // as its onViewCreated does.
            3 -> (target as TopicListFragment).run {
                (presenter as ContactPickerPresenter).setFilterQuery(requireArguments().getString("topic"))
            }
            else -> {
                val fragment = target as PaymentScannerFragment
                (fragment.presenter as PaymentScanPresenter).resetField(OcrRequest.OcrType.OCR_REFERENCE_NUMBER)
            }
        }
    }
}
