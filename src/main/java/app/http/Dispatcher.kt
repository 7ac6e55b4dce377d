package app.http

/** What HTTP calls are made through: OkHttp's call factory (an OkHttpClient). */
typealias Dispatcher = okhttp3.Call.Factory
