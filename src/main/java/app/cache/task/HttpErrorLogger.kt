package app.cache.task

import app.common.features.ServiceType
import app.coroutines.handler.WebLogReporter
import app.weblog.Weblog
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class HttpErrorLogger(private val weblogLogger: WebLogReporter) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Only when isSuccessful is false are URLs filtered and a weblog sent; otherwise the response
        // passes through untouched.
        if (!response.isSuccessful) {

            val ignoreURLs = loggedCategories

            // A request whose URL contains any of these strings is returned without being logged.
            for (url in ignoreURLs) {
                if (request.url.toString().contains(url)) {
                    return response
                }
            }

            // Reads a JSON error body for the log and puts a fresh copy of it back into the response
            val body = response.body
            val contentType = response.header("Content-Type")
            val errorBody: String
            val loggedResponse: Response
            // With no body, no Content-Type or a non-JSON type, the message is logged and the response is
            // returned as it came.
            if (body != null && contentType != null && contentType.startsWith("application/json")) {
                errorBody = body.string()
                val responseBuilder = response.newBuilder()
                responseBuilder.body(errorBody.toResponseBody(body.contentType()))
                loggedResponse = responseBuilder.build()
            } else {
                errorBody = response.message
                loggedResponse = response
            }
            val failedRequest = response.request
            val weblog = Weblog(
                failedRequest.url.toString(),
                failedRequest.method,
                response.code.toString(),
                errorBody,
                "HTTP error"
            )
            weblogLogger.send(weblog)
            // Once the JSON body has been taken for the log, the caller gets the rebuilt response,
            // never the original.
            return loggedResponse
        }

        return response
    }

    companion object {
        /**
         * One URL fragment, for ServiceType.DIGITAL_EXPERIENCE_DATA, whose failures are not
         * logged.
         */
        private val loggedCategories = listOf(ServiceType.of(ServiceType.DIGITAL_EXPERIENCE_DATA))
    }
}
