package network

import java.io.IOException

/** A call that got an HTTP response with the error status [statusCode]. */
class HttpResponseException(
    val statusCode: Int,
    message: String? = null,
    cause: Throwable? = null,
) : IOException(message ?: "HTTP $statusCode", cause) {

    /** The same status, as some callers name it. */
    val code: Int
        get() = statusCode
}
