package app.tasks2

import com.google.android.gms.common.api.GoogleApiClient
import io.reactivex.rxjava3.functions.Action

/**
 * Ends a provisioning chain's watch on the API client: the connection-failure listener that
 * reported into the chain's emitter is unregistered, so a later failure no longer reaches it.
 */
class ErrorNotifier(
    private val context: ProvisioningContext,
    private val listener: GoogleApiClient.OnConnectionFailedListener
) : Action {

    override fun run() {
        context.googleApiClient.unregisterConnectionFailedListener(listener)
    }
}
