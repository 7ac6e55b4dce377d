package http

/** Retrofit's @Path request annotation under the name the API interfaces use. */
typealias Path2 = retrofit2.http.Path
