package app.cache.task

import app.events.BlockingState
import nb.common.networking.rest.ServiceError

class ForbiddenResponseInterceptor(private val notifier: StateHolder) :
    Pq.u_2 {
    override fun a(chain: Uq.g_2): Pq.D_2 {
        val response = chain.b(chain.e)
        if (response.d == 403) {
            val serviceError = ServiceError.create(response.d, response.g, response.c)

            val error = serviceError.error
            // Only ip_geo_block changes state. The 403 response is still returned to the caller.
            if (error == "ip_geo_block")                 notifier.state.value = BlockingState.IpGeoBlocking
        }

        return response
    }
}
