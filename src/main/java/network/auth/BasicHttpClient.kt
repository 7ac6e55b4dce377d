package network.auth

import android.content.Context
import app.cache.task.ApiHttpClientFactory
import app.cache.task.StateHolder
import nb.common.config.AppVariant

/**
 * The plain client for calls made without a session: the base factory's cache, timeouts,
 * pinning, TLS and common headers, and no authentication.
 */
class BasicHttpClient(
    context: Context,
    variant: AppVariant,
    host: String?,
    geoBlockNotifier: StateHolder,
) : ApiHttpClientFactory(context, variant, host, geoBlockNotifier)
