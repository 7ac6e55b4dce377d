package app.cache.task

import java.util.Locale

/**
 * Adds the 'Content-Type: application/json' header to PUT, POST and PATCH requests that have no content type.
 */
class JsonContentTypeInterceptor : Pq.u_2 {
    override fun a(chain: Uq.g_2): Pq.D_2 {
        val originalRequest = chain.e
        val contentType = originalRequest.a("Content-Type")

        // An empty Content-Type counts as absent. An existing value is never replaced, whatever
        // the method.
        if (contentType == null || contentType.isEmpty()) {
            // Lowercased with Locale.ROOT so the method match doesn't depend on the device locale.
            when (originalRequest.b.lowercase(Locale.ROOT)) {
                "put", "post", "patch" -> {
                    val requestBuilder = originalRequest.b()
                    requestBuilder.a("Content-Type", "application/json")
                    val newRequest = requestBuilder.b()
                    return chain.b(newRequest)
                }
            }
        }

        return chain.b(originalRequest)
    }
}
