/*
 * Adds the session's access token as a bearer value to outgoing requests, in both Authorization
 * and x-Authorization. When there is no token, the request is never sent: the interceptor builds
 * and returns a 401 response with an empty body itself.
 */
package network.auth

import session.SessionManager
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthHeaderInterceptor
    (sessionManager: SessionManager) :
    Interceptor {
    private val sessionManager: SessionManager

    
    init {
        this.sessionManager = sessionManager
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = sessionManager.getAccessToken()
        val request = chain.request()
        // The token is read on each request, so a token saved by the authenticator is used from
        // the next call onward.
        if (token != null) {
            val builder = request.newBuilder()
            val value = "Bearer $token"
            builder.addHeader("x-Authorization", value)
            builder.addHeader("Authorization", value)
            return chain.proceed(builder.build())
        } else {
            val method = request.method
            val url = request.url
            // The response is tied to the original request and reports HTTP/1.1 with an empty
            // message.
            val builder = Response.Builder()
            builder.request(request)
            builder.protocol(Protocol.HTTP_1_1)
            builder.code(401)
            builder.message("")
            builder.body("".toResponseBody(null))
            return builder.build()
        }
    }

    
}
