package http

/** Retrofit's @PUT request annotation under the name the API interfaces use. */
typealias PutRequest = retrofit2.http.PUT
