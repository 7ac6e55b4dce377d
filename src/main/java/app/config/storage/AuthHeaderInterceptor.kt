/*
 * Adds the current session id as a bearer token to each outgoing OkHttp request, under both the
 * Authorization and x-Authorization headers, and answers locally with 401 when there is no session
 * id.
 */
package app.config.storage

import auth3.AuthSession
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthHeaderInterceptor(private val sessionManager: AuthSession) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val sessionId: String? = sessionManager.getSessionId()
        var orig: Request = chain.request()
        return if (sessionId != null) {
            val request: Request = orig.newBuilder()
                .addHeader("x-Authorization", "Bearer $sessionId")
                .addHeader("Authorization", "Bearer $sessionId")
                .build()
            chain.proceed(request)
        } else {
            // Without a session id chain.proceed is skipped, so no network call is made; the
            // caller gets an HTTP/1.1 401 response with an empty message and an empty body.
            Response.Builder()
                .request(orig)
                .protocol(Protocol.HTTP_1_1)
                .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                .message("")
                .body("".toResponseBody(null))
                .build()
        }
    }
}
