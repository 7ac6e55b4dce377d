package http

/** Retrofit's @Body request annotation under the name the API interfaces use. */
typealias Body = retrofit2.http.Body
