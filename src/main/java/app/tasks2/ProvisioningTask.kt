/*
 * Runs one of two deferred actions chosen by mode: pushing a tokenize request to the TapAndPay
 * API, or redrawing a subscription editor from a Subscription payload. The target and payload
 * types must match the mode, because both are cast without checks.
 */
package app.tasks2

import android.app.Activity
import android.os.Parcelable
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.identity.AutoPaymentInfo
import app.identity.Subscription
import func.throwing.ThrowingRunnable
import app.tapandpay.model.TokenRequest
import com.google.android.gms.tapandpay.TapAndPay
import java.math.BigDecimal

// Mode 0 pushes a token request through the API client; any other mode refreshes the subscription editor.
class ProvisioningTask(val target: Any, val payload: Parcelable, val mode: Int) : ThrowingRunnable {
    override fun run() {
        when (mode) {
            0 -> {
                val context = target as ProvisioningContext
                val activity: Activity = context.activity
                val request = payload as TokenRequest
                val client = context.googleApiClient
                TapAndPay.TapAndPay.pushTokenize(client, activity, request)
            }
            else -> {
                val presenter = target as SubscriptionEditPresenter2
                presenter.view().showSubscriptionInfo(payload as Subscription, presenter.autoPaymentInfo)
                val product = presenter.productSubscription
                if (product != null) {
                    // Replaces the auto-payment info with one built from the product title before
                    // account selection is shown; the subscription info above still used the
                    // previous value.
                    presenter.autoPaymentInfo = AutoPaymentInfo(product.title, null, null, BigDecimal(-1))
                    presenter.view().showAccountSelection(product)
                }
                val variant = presenter.variant
                // Variant code 3 shows both the date picker and the cancel dialog; any other code
                // shows neither.
                if (variant.code() == 3) {
                    presenter.view().showDatePicker()
                }
                if (variant.code() == 3) {
                    presenter.view().showCancelDialog()
                }
            }
        }
    }
}
