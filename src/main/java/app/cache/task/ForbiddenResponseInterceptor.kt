/*
 * Watches responses for a 403 geo-block error and reports it through the shared StateHolder. The
 * response itself is always returned.
 */
package app.cache.task

import app.events.BlockingState
import nb.common.networking.rest.ServiceError
import okhttp3.Interceptor
import okhttp3.Response

class ForbiddenResponseInterceptor(private val notifier: StateHolder) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 403) {
            // Only a 403 whose parsed error equals "ip_geo_block" changes the state. Any other 403
            // passes through without a signal.
            val serviceError = ServiceError.parseResponse<Any>(response.code, response.body, response.message)

            val error = serviceError.error
            if (error == "ip_geo_block")                 notifier.state.value = BlockingState.IpGeoBlocking
        }

        return response
    }
}
