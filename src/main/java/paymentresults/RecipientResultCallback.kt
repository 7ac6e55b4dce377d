package paymentresults

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import app.loan.invoice.Reservation
import app.payment.form.PaymentFormPresenter
import app.payment.ui.PaymentFormFragment

/**
 * Result of the recipient selection the payment form opens (kind 1): the payment data it returns
 * ("EXTRA_PAYMENT_DATA", with RESULT_FIRST_USER, as RecipientActivity answers in payment mode) is applied to the form.
 * Any other result leaves the form as it is.
 */
class RecipientResultCallback(val kind: Int, val fragment: PaymentFormFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_FIRST_USER || data == null) return
        val paymentData = data.extras?.let { BundleCompat.getParcelable(it, "EXTRA_PAYMENT_DATA", Reservation::class.java) } ?: return
        (fragment.presenter as PaymentFormPresenter).applyPaymentData(paymentData)
    }
}
