package app.cache.task

import app.common.features.ServiceType
import app.coroutines.handler.WebLogReporter
import app.weblog.Weblog

class HttpErrorLogger(private val weblogLogger: WebLogReporter) : Pq.u_2 {
    override fun a(chain: Uq.g_2): Pq.D_2 {
        val request = chain.e
        val response = chain.b(request)

        // Only when j() is false are URLs filtered and a weblog sent; otherwise the response
        // passes through untouched.
        if (!response.j()) {

            val ignoreURLs = loggedCategories

            // A request whose URL contains any of these strings is returned without being logged.
            for (url in ignoreURLs) {
                if (request.a.i.contains(url)) {
                    return response
                }
            }

            // Reads a JSON error body for the log and puts a fresh copy of it back into the response
            val body = response.g
            val contentType = response.i("Content-Type")
            val errorBody: String
            val loggedResponse: Pq.D_2
            // With no body, no Content-Type or a non-JSON type, c is logged and the response is
            // returned as it came.
            if (body != null && contentType != null && contentType.startsWith("application/json")) {
                errorBody = body.j()
                val responseBuilder = response.n()
                responseBuilder.g = Pq.E_2.b_2.a(errorBody, body.i())
                loggedResponse = responseBuilder.a()
            } else {
                errorBody = response.c
                loggedResponse = response
            }
            val failedRequest = response.a
            val weblog = Weblog(
                failedRequest.a.i,
                failedRequest.b,
                response.d.toString(),
                32,
                errorBody,
                "HTTP error",
                null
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
