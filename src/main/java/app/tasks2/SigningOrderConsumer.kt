package app.tasks2

import app.googlepay.GooglePaySigningOrderResponse
import func.throwing.ThrowingConsumer
import app.rx.operators2.KeyPairObservable
import nb.features.authentication.signing.SigningActivity

class SigningOrderConsumer(val emitter: KeyPairObservable.Emitter, val context: ProvisioningContext) : ThrowingConsumer {
    override fun accept(signingOrderResponse: Any) {
        signingOrderResponse as GooglePaySigningOrderResponse

        // SigningStarted is emitted before the signing activity launches. The result comes back
        // through the activity result with request code 9198.
        emitter.onSuccess(SigningStarted())
        context.activity.startActivityForResult(SigningActivity.createIntent(context.activity, signingOrderResponse.signingOrderId), 9198, null)
    }
}
