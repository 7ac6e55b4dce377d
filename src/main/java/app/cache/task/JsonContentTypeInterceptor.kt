/*
 * Adds "Content-Type: application/json" to PUT, POST and PATCH requests that lack one. Other
 * methods, and requests that already have a non-empty Content-Type, go through untouched.
 */
package app.cache.task

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the 'Content-Type: application/json' header to PUT, POST and PATCH requests that have no content type.
 */
class JsonContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val contentType = originalRequest.header("Content-Type")

        // An empty Content-Type header counts as missing.
        if (contentType == null || contentType.isEmpty()) {
            // The method is lowercased with the root locale, so "Post" or "PATCH" still match,
            // whatever the device locale.
            when (originalRequest.method.lowercase(Locale.ROOT)) {
                "put", "post", "patch" -> {
                    val requestBuilder = originalRequest.newBuilder()
                    requestBuilder.addHeader("Content-Type", "application/json")
                    val newRequest = requestBuilder.build()
                    return chain.proceed(newRequest)
                }
            }
        }

        return chain.proceed(originalRequest)
    }
}
