/*
 * Turns a Google API client connection failure into an error on the emitter, but only when the
 * failure has no resolution; resolvable failures are ignored here.
 */
package app.tasks2

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import app.payment.tokens.TokenException
import app.rx.operators2.KeyPairObservable

class ConnectionFailureListener(val emitter: KeyPairObservable.Emitter) : GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(connectionStatus: ConnectionResult) {
        if (!connectionStatus.hasResolution()) {
            emitter.onError(TokenException(1, "Google Play services unavailable on the device."))
        }
    }
}
