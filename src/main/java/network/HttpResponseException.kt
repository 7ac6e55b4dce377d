package network

import java.io.IOException

/**
 * A call that got an HTTP response with the error status [statusCode]; [response] is that
 * response (its headers and error body), when the call kept it.
 */
class HttpResponseException(
    val statusCode: Int,
    message: String? = null,
    cause: Throwable? = null,
    val response: retrofit2.Response<*>? = null,
) : IOException(message ?: "HTTP $statusCode", cause) {

    /** The same status, as some callers name it. */
    val code: Int
        get() = statusCode
}
