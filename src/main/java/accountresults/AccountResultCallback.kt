package accountresults

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import app.payment.form.PaymentFormPresenter
import app.payment.ui.PaymentFormFragment
import app.payments.accounts.Product

/**
 * Result of the account picker the payment form opens (kind 2): a picked account
 * ("selected_product") becomes the source account. Any other result leaves the form as it is.
 */
class AccountResultCallback(val kind: Int, val fragment: PaymentFormFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val product = data.extras?.let { BundleCompat.getParcelable(it, "selected_product", Product::class.java) } ?: return
        (fragment.presenter as PaymentFormPresenter).setProduct(product)
    }
}
