package callbacks

/**
 * Receives the answer to a contact status update: the HTTP status, the response body and the
 * response headers; the returned value goes back to the caller that sent the update.
 */
interface ContactStatusCallback {
    fun onResponse(httpStatus: Int, responseBody: String?, headers: Map<*, *>?): Any?
}
