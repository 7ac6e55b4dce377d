package http

/** Retrofit's @GET request annotation under the name the API interfaces use. */
typealias GetRequest = retrofit2.http.GET
