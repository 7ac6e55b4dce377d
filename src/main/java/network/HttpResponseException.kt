package network

/**
 * A call that got an HTTP response with the error status [statusCode]: Retrofit's HttpException (Lr.n_2), which the
 * call adapter (F8.RxCallAdapterFactory) fails with; [response] is that response (its headers and error body).
 */
class HttpResponseException(response: retrofit2.Response<*>) : Lr.n_2(response) {

    val statusCode: Int
        get() = a

    /** The same status, as some callers name it. */
    val code: Int
        get() = a

    val response: retrofit2.Response<*>?
        get() = response()
}
