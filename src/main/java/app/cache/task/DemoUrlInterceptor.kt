/*
 * In demo builds, rewrites API URLs whose path contains "/api/dbf/" to point at a demo backend;
 * the choice of backend depends on the environment and service-zone ordinals. When the variant is
 * not a demo, or the URL does not match, or the rewritten URL fails to parse, the request goes on
 * unchanged.
 */
package app.cache.task

import nb.common.config.AppVariant
import java.util.regex.Pattern
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class DemoUrlInterceptor(private val variant: AppVariant) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (variant.isDemo) {
            val url = rewriteUrl(request.url.toString())
            if (url != null) {
                val requestBuilder = request.newBuilder()
                requestBuilder.url(url)
                return chain.proceed(requestBuilder.build())
            }
        }
        return chain.proceed(request)
    }

    // Sends API calls of demo builds to the demo backend matching the variant's environment and service zone
    private fun rewriteUrl(original: String): HttpUrl? {
        val matcher = PATTERN.matcher(original)
        // The greedy ".*" means the path is taken after the last "/api/dbf/" in the URL.
        if (!matcher.find()) return null
        val path = matcher.group(1)
        val environment = variant.environment.ordinal
        // Environment ordinals 3 and 4 always use the production demo URL, whatever the service
        // zone is.
        val baseUrl = if (environment == 3 || environment == 4) {
            DemoUrlProduction
        } else {
            when (variant.serviceZone().ordinal) {
                0, 1, 3 -> DemoUrlUat2
                9 -> DemoUrlProduction
                5, 6 -> DemoUrlUat1
                7 -> DemoUrlPreProduction
                else -> DemoUrlProduction
            }
        }
        val str = (baseUrl + path).replace("/oauth/", "/oauthx/")
        return try {
            str.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
            null
        }
    }


    companion object {
        private const val DemoUrlPreProduction = "https://demo-app.preprod.example/demo/"
        private const val DemoUrlProduction    = "https://demo-app.example/demo/"
        private const val DemoUrlUat1          =            "https://demo-service-rel01.test.example/demo/"
        private const val DemoUrlUat2           ="https://demo-service.test.example/demo/"
        private val      PATTERN                = Pattern.compile("^https://.*/api/dbf/(.*)\$")
    }
}
