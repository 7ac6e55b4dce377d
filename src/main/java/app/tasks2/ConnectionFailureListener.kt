package app.tasks2

import app.common.api.ApiClient
import app.common.api.status.GoogleApiConnectionResult
import app.payment.tokens.TokenException
import app.rx.operators2.KeyPairObservable

class ConnectionFailureListener(val emitter: KeyPairObservable.Emitter) : ApiClient.ConnectionFailedListener {
    override fun onConnectionFailed(connectionStatus: GoogleApiConnectionResult) {
        // Failures that have a resolution are ignored here. Only unresolvable ones fail the
        // emitter with code 1.
        if (!connectionStatus.hasResolution()) {
            emitter.onError(TokenException(1, "Google Play services unavailable on the device."))
        }
    }
}
