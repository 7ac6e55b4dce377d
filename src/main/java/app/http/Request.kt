package app.http

/** HTTP requests are OkHttp's [okhttp3.Request]; [RequestBuilder] builds one. */
class Request private constructor() {

    /** Builds an [okhttp3.Request] for a URL and its headers. */
    class RequestBuilder {
        private val builder = okhttp3.Request.Builder()

        fun url(url: String) = apply { builder.url(url) }

        /** Sets [name] to [value], replacing any earlier value. */
        fun header(name: String, value: String) = apply { builder.header(name, value) }

        fun removeHeader(name: String) = apply { builder.removeHeader(name) }

        fun build(): okhttp3.Request = builder.build()
    }
}
