/*
 * Handles the result of SigningActivity, which CardVerificationFragment launches through a
 * launcher registered with this handler. On success it sends the signed order to the Google Pay
 * service. It reads all its state through the fragment's presenter: the payment details stored
 * when the screen was set up, the service, the view for errors, and the disposables the
 * subscription joins.
 */
package app.cards3

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.cards2.GooglePayPresenter
import app.cards2.GooglePayVerifyErrorHandler
import app.dispatch.CallbackDispatcher
import app.googlepay.GooglePaySignature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.features.authentication.signing.SigningActivity

class ActivityResultHandler(private val cardVerificationFragment: CardVerificationFragment) :
    ActivityResultCallback<ActivityResult> {
    /**
     * Code -1 (the platform's RESULT_OK) continues to verification. Code 1 with data shows the
     * error code carried in the intent. Any other code, or code 1 without data, does nothing.
     */
    override fun onActivityResult(result: ActivityResult) {
        val presenter = cardVerificationFragment.presenter as GooglePayPresenter
        val resultCode = result.resultCode
        val data = result.data
        if (resultCode != -1) {
            if (resultCode == 1 && data != null) {
                presenter.view.showErrorMessage(SigningActivity.SigningIntents.getErrorCode(data))
                return
            }
        } else {
            val orderReference = data?.getStringExtra("order_reference")
            val code = data?.getStringExtra("code")
            // A missing or empty order reference or code shows an error with no throwable and
            // stops.
            if (orderReference.isNullOrEmpty() || code.isNullOrEmpty()) {
                presenter.view.showError(null)
                return
            }
            val inAppVerificationPayload = presenter.paymentDetails
            // Without payment details or a token reference id, a successful result is dropped with
            // no feedback.
            if (inAppVerificationPayload != null) {
                val tokenReferenceId = inAppVerificationPayload.tokenReferenceId
                if (tokenReferenceId != null) {
                    val panReferenceId = presenter.paymentDetails?.panReferenceId
                    val signature = GooglePaySignature(orderReference, code)
                    // The update runs on the io scheduler, and its callbacks arrive on the main
                    // thread, where view work is allowed.
                    val disposable = presenter.googlePayService
                        .updateSettings(panReferenceId, tokenReferenceId, signature)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CallbackDispatcher(2, presenter), GooglePayVerifyErrorHandler(presenter))
                    presenter.disposables.add(disposable)
                }
            }
        }
    }
}
