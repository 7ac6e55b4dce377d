package payload

/** An HTTP body's media type (OkHttp). */
typealias MediaKind = okhttp3.MediaType

/** An HTTP request body (OkHttp). */
typealias RequestPayload = okhttp3.RequestBody

/** An HTTP response body (OkHttp). */
typealias ResponsePayload = okhttp3.ResponseBody
