package paymentresults

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.payment.ui.PaymentFormFragment

/**
 * Result of the signing list the payment form opens after sending (kind 1): once the payment is
 * signed the form closes; a cancelled signing leaves the form open.
 */
class SigningResultCallback(val fragment: PaymentFormFragment, val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.close()
        }
    }
}
