package app.payment.tokens

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class ConnectionFailedCallback : GoogleApiClient.OnConnectionFailedListener {

    /**
     * The result is only checked to be non-null (Kotlin does that for the parameter); nothing is
     * passed on.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
    }

}
