package http

/** Retrofit's @Headers request annotation under the name the API interfaces use. */
typealias Headers = retrofit2.http.Headers
