package network.auth

import android.content.Context
import app.cache.task.ApiHttpClientFactory
import app.cache.task.StateHolder
import app.session2.ServerClock
import nb.common.config.AppVariant

/**
 * The client for calls made within a session. Its caller puts the auth header and the token
 * authenticator on [builder]; the client itself keeps the server clock in step with each
 * response's Date header.
 */
class AuthenticatedHttpClient(
    context: Context,
    variant: AppVariant,
    host: String?,
    geoBlockNotifier: StateHolder,
) : ApiHttpClientFactory(context, variant, host, geoBlockNotifier) {
    init {
        builder.interceptors().add(ServerClock.dateInterceptor)
    }
}
