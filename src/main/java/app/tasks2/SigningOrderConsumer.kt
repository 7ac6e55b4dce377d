/*
 * Reports that signing has started, then opens the signing screen for the order id in the
 * response; the outcome comes back through the activity's result callback with request code 9198.
 */
package app.tasks2

import app.googlepay.GooglePaySigningOrderResponse
import func.throwing.ThrowingConsumer
import app.rx.operators2.KeyPairObservable
import app.signing.viewmodel.SigningViewModel
import nb.features.authentication.signing.SigningActivity

class SigningOrderConsumer(val emitter: KeyPairObservable.Emitter, val context: ProvisioningContext) : ThrowingConsumer<Any> {
    override fun accept(signingOrderResponse: Any) {
        signingOrderResponse as GooglePaySigningOrderResponse

        emitter.onSuccess(SigningViewModel.SigningState.SigningStarted)
        context.activity.startActivityForResult(SigningActivity.createIntent(context.activity, signingOrderResponse.signingOrderId), 9198, null)
    }
}
