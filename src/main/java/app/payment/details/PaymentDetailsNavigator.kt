package app.payment.details

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.loan.invoice.OcrRequest
import app.loan.invoice.OcrRequest.OcrType
import app.loan.invoice.Reservation
import app.navigation6.ActivityNavigator
import app.navigation6.AppRoute

/**
 * Opens the payment form with what one scanned line was read as: the account (with its account
 * and payment type), the reference number, the message or the amount go into the payment data,
 * as the scanner's own OCR stream fills them (PaymentScanPresenter.observeOcrData).
 */
class PaymentDetailsNavigator(private val context: Context) {

    fun handleResult(result: OcrRequest) {
        val builder = Reservation.Builder()
        when (result.type) {
            OcrType.OCR_ACCOUNT -> {
                builder.code = result.value
                builder.priority = result.accountType
                builder.kind = result.paymentType
            }
            OcrType.OCR_REFERENCE_NUMBER -> builder.location = result.value
            OcrType.OCR_MESSAGE -> builder.message = result.value
            OcrType.OCR_AMOUNT -> builder.price = result.amount
            // An unrecognised line carries nothing for the form.
            OcrType.OCR_UNKNOWN, null -> return
        }
        ActivityNavigator.instance.startActivity(
            context,
            AppRoute.PAYMENT_ACTIVITY,
            bundleOf("EXTRA_PAYMENT_DATA" to Reservation(builder)),
            Intent.FLAG_ACTIVITY_CLEAR_TOP,
        )
    }
}
